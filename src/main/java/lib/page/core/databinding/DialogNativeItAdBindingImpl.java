/*
 * Concrete binding for dialog_native_it_ad that only hands found views to its base. The
 * constructor maps ids to slots, passes the views up and marks the binding dirty. executeBindings
 * just clears that flag, since the layout has no variables or expressions.
 */
package lib.page.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lib.page.core.R;

/** The binding of dialog_native_it_ad, as the data-binding compiler makes it: views only, no variables. */
public class DialogNativeItAdBindingImpl extends DialogNativeItAdBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each id gets its slot in the array that mapBindings fills; slot 0 holds the root, and these
    // numbers must match the casts in the private constructor.
    sViewsWithIds.put(R.id.ad_layout, 1);
    sViewsWithIds.put(R.id.loading_field, 2);
    sViewsWithIds.put(R.id.progress_close, 3);
    sViewsWithIds.put(R.id.progress_close_btn, 4);
    sViewsWithIds.put(R.id.progress_time, 5);
  }

  /**
   * Starts with all bits set until the constructor's invalidateAll lowers it to the single bit 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogNativeItAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the root at 0 plus the five views at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogNativeItAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FrameLayout) bindings[1], (ImageView) bindings[2], (ProgressBar) bindings[3], (View) bindings[4], (TextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 marks a pending bind; requestRebind schedules executeBindings, which clears it, so
      // hasPendingBindings is false afterwards.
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
    // The layout declares no variables, so any id is reported as set and nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so no change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
