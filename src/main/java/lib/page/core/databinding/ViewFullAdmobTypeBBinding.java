/*
 * Typed base for R.layout.view_full_admob_type_b with the same five view fields as template A. The
 * static inflate and bind methods go through ViewDataBinding with the default component and cast
 * its result for this layout id.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lib.page.core.R;

/**
 * Binding for view_full_admob_type_b, native ad template B: headline, body, icon, media and
 * call to action.
 */
public abstract class ViewFullAdmobTypeBBinding extends ViewDataBinding {
  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final ImageView adMedia;

  /**
   * The views arrive already found; the parameter order fixes which slot of the Impl's bindings
   * array fills which field.
   */
  protected ViewFullAdmobTypeBBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView adBody, Button adCallToAction, TextView adHeadline, ImageView adIcon, ImageView adMedia) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
  }

  @NonNull
  public static ViewFullAdmobTypeBBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ViewFullAdmobTypeBBinding>inflateInternal(inflater, R.layout.view_full_admob_type_b, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFullAdmobTypeBBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument inflate is the three-argument form with no parent and no attaching.
    return ViewDataBinding.<ViewFullAdmobTypeBBinding>inflateInternal(inflater, R.layout.view_full_admob_type_b, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ViewFullAdmobTypeBBinding bind(@NonNull View view) {
    // Looks up the binding of an already inflated view by this layout's id and casts it.
    return (ViewFullAdmobTypeBBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_full_admob_type_b);
  }
}
