/*
 * Fills the five view fields of the popup review item from its view tree and performs no other
 * binding work. Construction collects the views by slot, passes them up, records this binding on
 * the root and requests a rebind. executeBindings only clears the dirty flag, so
 * hasPendingBindings turns false after the first pass.
 */
package lib.wordbit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lib.wordbit.R;

/**
 * Built by DataBinderMapperImpl once the root's tag has been checked.
 */
public class PopupReviewItemBindingImpl extends PopupReviewItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 5 of the bindings array; slot 0 holds the root.
    sViewsWithIds.put(R.id.icon_field, 1);
    sViewsWithIds.put(R.id.icon_field2, 2);
    sViewsWithIds.put(R.id.text_main_content, 3);
    sViewsWithIds.put(R.id.text_mean, 4);
    sViewsWithIds.put(R.id.title, 5);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll reduces it to one bit.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public PopupReviewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PopupReviewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the pass that clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Nothing is stored; every id is answered with true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the count passed up is 0), so this always reports no
    // change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // With nothing to bind, this pass only clears the pending state.
      mDirtyFlags = 0;
    }
  }
}
