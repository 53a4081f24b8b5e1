/*
 * Finds the five child views of the item_setting row once and keeps them in final fields, so
 * callers skip repeated findViewById calls. Both inflate methods inflate without attaching, add
 * the result to the parent if asked, then hand the new root to bind. bind checks that every view
 * exists and builds the instance through the private constructor. If a view is missing, bind stops
 * with an exception naming that view's resource.
 */
package lib.wordbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lib.wordbit.R;

/** Binding for item_setting, one settings row: icon, title, summary, toggle and underline. */
public final class ItemSettingBinding implements ViewBinding {
  /**
   * The inflated root, kept private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkItemSettingToggle;

  @NonNull
  public final ImageView imageItemSettingIcon;

  @NonNull
  public final TextView textItemSettingTitle;

  @NonNull
  public final TextView textItemSettingSummary;

  @NonNull
  public final View underline;

  private ItemSettingBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkItemSettingToggle, @NonNull ImageView imageItemSettingIcon, @NonNull TextView textItemSettingTitle, @NonNull TextView textItemSettingSummary, @NonNull View underline) {
    this.rootView = rootView;
    this.checkItemSettingToggle = checkItemSettingToggle;
    this.imageItemSettingIcon = imageItemSettingIcon;
    this.textItemSettingTitle = textItemSettingTitle;
    this.textItemSettingSummary = textItemSettingSummary;
    this.underline = underline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's own root rather than the parent, and that
    // root is what bind expects.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so breaking out leaves id at the first view not found.
    // The order is toggle, icon, title, summary, underline; a row lacking both the icon and the
    // underline is reported as image_item_setting_icon.
    missingId: {
      id = R.id.check_item_setting_toggle;
      CheckBox checkItemSettingToggle = rootView.findViewById(id);
      if (checkItemSettingToggle == null) {
        break missingId;
      }

      id = R.id.image_item_setting_icon;
      ImageView imageItemSettingIcon = rootView.findViewById(id);
      if (imageItemSettingIcon == null) {
        break missingId;
      }

      id = R.id.text_item_setting_title;
      TextView textItemSettingTitle = rootView.findViewById(id);
      if (textItemSettingTitle == null) {
        break missingId;
      }

      id = R.id.text_item_setting_summary;
      TextView textItemSettingSummary = rootView.findViewById(id);
      if (textItemSettingSummary == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = rootView.findViewById(id);
      if (underline == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a LinearLayout, the type getRoot returns.
      return new ItemSettingBinding((LinearLayout) rootView, checkItemSettingToggle, imageItemSettingIcon, textItemSettingTitle, textItemSettingSummary, underline);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
