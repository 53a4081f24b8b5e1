/*
 * Holds the two icons and three text views of popup_review_item as final fields and offers static
 * factories that inflate the layout or wrap an inflated view. Every factory goes through
 * ViewDataBinding with the default component. The module's DataBinderMapperImpl then checks the
 * root's tag and builds PopupReviewItemBindingImpl, which fills these fields.
 */
package lib.wordbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lib.wordbit.R;

/** Binding for popup_review_item, one review item of the slide-up popup: level icons and title, word, meaning. */
public abstract class PopupReviewItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconField;

  @NonNull
  public final ImageView iconField2;

  @NonNull
  public final TextView textMainContent;

  @NonNull
  public final TextView textMean;

  @NonNull
  public final TextView title;

  /**
   * The fields are assigned once here from views the subclass has already located.
   */
  protected PopupReviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconField, ImageView iconField2, TextView textMainContent, TextView textMean, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconField = iconField;
    this.iconField2 = iconField2;
    this.textMainContent = textMainContent;
    this.textMean = textMean;
    this.title = title;
  }

  @NonNull
  public static PopupReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The binding refers to the layout's own root even when attachToRoot adds it to root.
    return ViewDataBinding.<PopupReviewItemBinding>inflateInternal(inflater, R.layout.popup_review_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopupReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<PopupReviewItemBinding>inflateInternal(inflater, R.layout.popup_review_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static PopupReviewItemBinding bind(@NonNull View view) {
    // The mapper throws if the view's tag is missing or is not the tag of this layout's default
    // variant.
    return (PopupReviewItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.popup_review_item);
  }
}
