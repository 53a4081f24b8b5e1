package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lib.page.core.R;

/**
 * Binding for dialog_native_it_ad: the ad area, the loading animation and the countdown with its
 * close button.
 */
public final class DialogNativeItAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final FrameLayout adLayout;
  @NonNull
  public final ImageView loadingField;
  @NonNull
  public final TextView progressTime;
  @NonNull
  public final ProgressBar progressClose;
  @NonNull
  public final View progressCloseBtn;

  private DialogNativeItAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull ImageView loadingField, @NonNull TextView progressTime,
      @NonNull ProgressBar progressClose, @NonNull View progressCloseBtn) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.loadingField = loadingField;
    this.progressTime = progressTime;
    this.progressClose = progressClose;
    this.progressCloseBtn = progressCloseBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNativeItAdBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_native_it_ad, null, false));
  }

  @NonNull
  public static DialogNativeItAdBinding bind(@NonNull View rootView) {
    return new DialogNativeItAdBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.ad_layout), rootView.findViewById(R.id.loading_field),
        rootView.findViewById(R.id.progress_time), rootView.findViewById(R.id.progress_close),
        rootView.findViewById(R.id.progress_close_btn));
  }
}
