/*
 * Lets the data-binding runtime turn the popup_review_item layout into its binding class and
 * translate layout tags and variable ids. getDataBinder first maps the layout resource id to a
 * local id. It then checks the view's tag before building PopupReviewItemBindingImpl. A null
 * return means the layout is not handled here, so another mapper in the set can answer.
 * collectDependencies adds the base-adapters mapper to that set.
 */
package lib.wordbit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.wordbit.databinding.PopupReviewItemBindingImpl;

/**
 * Maps this module's data-binding layout (the settings popup's review item) to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_POPUPREVIEWITEM = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    // Local ids start at 1 because SparseIntArray.get returns 0 for any unknown key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_review_item, LAYOUT_POPUPREVIEWITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not in the table this is 0, so the method falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag must name the default variant of this layout; any other string, for example one
      // from another layout, is rejected just below.
      if ("layout/popup_review_item_0".equals(tag)) {
        return new PopupReviewItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for popup_review_item is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has several root views, so this form never yields a binding.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/popup_review_item_0" gives R.layout.popup_review_item, and an unknown tag
    // gives 0.
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    return BrIdLookup.brIds.get(localId);
  }

  public static class BrIdLookup {
    public static final SparseArray<String> brIds = new SparseArray<String>(1);

    static {
      // Id 0 is the catch-all entry that stands for every variable.
      brIds.put(0, "_all");
    }
  }

  public static class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(1);

    static {
      layoutIds.put("layout/popup_review_item_0", R.layout.popup_review_item);
    }
  }
}
