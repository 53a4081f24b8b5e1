/*
 * Concrete binding for view_full_admob_type_a with no variables: the constructor finds the five
 * views through mapBindings and passes them up, then marks itself dirty. executeBindings only
 * clears the dirty flag, so binding never changes a view.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lib.page.core.R;

/** The binding of view_full_admob_type_a, as the data-binding compiler makes it: views only, no variables. */
public class ViewFullAdmobTypeABindingImpl extends ViewFullAdmobTypeABinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot numbers 1 to 5 index the array from mapBindings, with the root at 0; the casts in the
    // private constructor rely on this order.
    sViewsWithIds.put(R.id.ad_body, 1);
    sViewsWithIds.put(R.id.ad_call_to_action, 2);
    sViewsWithIds.put(R.id.ad_headline, 3);
    sViewsWithIds.put(R.id.ad_icon, 4);
    sViewsWithIds.put(R.id.ad_media, 5);
  }

  /**
   * All bits are set until the constructor's invalidateAll lowers this to bit 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ViewFullAdmobTypeABindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the slot count: the root plus five views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ViewFullAdmobTypeABindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type the base expects; a view of another type at that id throws
    // ClassCastException here.
    super(bindingComponent, root, 0, (TextView) bindings[1], (Button) bindings[2], (TextView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 marks a pending bind; requestRebind leads to executeBindings, which resets the flags
      // to 0.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so every id reports success and nothing is kept.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
