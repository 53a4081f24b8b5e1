/*
 * Typed base for dialog_native_it_ad: its five view fields are filled once by the constructor. The
 * static inflate and bind methods go through ViewDataBinding with the default binding component
 * and cast what it builds for that layout id to this type.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lib.page.core.R;

/**
 * Binding for dialog_native_it_ad: the ad area, the loading animation and the countdown with its
 * close button.
 */
public abstract class DialogNativeItAdBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView loadingField;

  @NonNull
  public final ProgressBar progressClose;

  /**
   * Held as a plain View, so any view type the layout puts at that id fits.
   */
  @NonNull
  public final View progressCloseBtn;

  @NonNull
  public final TextView progressTime;

  /**
   * Subclasses pass in views already found in the tree; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected DialogNativeItAdBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adLayout, ImageView loadingField, ProgressBar progressClose, View progressCloseBtn, TextView progressTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.loadingField = loadingField;
    this.progressClose = progressClose;
    this.progressCloseBtn = progressCloseBtn;
    this.progressTime = progressTime;
  }

  @NonNull
  public static DialogNativeItAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<DialogNativeItAdBinding>inflateInternal(inflater, R.layout.dialog_native_it_ad, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogNativeItAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return ViewDataBinding.<DialogNativeItAdBinding>inflateInternal(inflater, R.layout.dialog_native_it_ad, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogNativeItAdBinding bind(@NonNull View view) {
    // Looks up the binding of an already inflated view by this layout's id and casts it.
    return (DialogNativeItAdBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_native_it_ad);
  }
}
