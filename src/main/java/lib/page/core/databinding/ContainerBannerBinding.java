/*
 * View binding for container_banner: inflate builds the view tree, bind looks up the one required
 * child and wraps it with the root, and getRoot hands back that root.
 */
package lib.page.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lib.page.core.R;

/** Binding for container_banner, a screen's ad area: the container the banner goes in. */
public final class ContainerBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adContainer;

  private ContainerBannerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the view passed to bind is always the layout's own
    // root and never the parent.
    View root = inflater.inflate(R.layout.container_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerBannerBinding bind(@NonNull View rootView) {
    RelativeLayout adContainer = rootView.findViewById(R.id.ad_container);
    // A missing ad_container fails at once with a NullPointerException that names the id; the cast
    // below needs the root itself to be a RelativeLayout.
    if (adContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ad_container)));
    }
    return new ContainerBannerBinding((RelativeLayout) rootView, adContainer);
  }
}
