/*
 * Keeps the radio button, title, summary and underline of the item_setting_radio row in final
 * fields, found once when the binding is made. The inflate methods inflate detached, attach to the
 * parent on request, then pass the root to bind. bind checks the four views in turn and throws on
 * the first that is absent.
 */
package lib.wordbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lib.wordbit.R;

/** Binding for item_setting_radio, a settings row with a radio button. */
public final class ItemSettingRadioBinding implements ViewBinding {
  /**
   * The row's root, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioItemSetting;

  @NonNull
  public final TextView textItemSettingTitle;

  @NonNull
  public final TextView textItemSettingSummary;

  @NonNull
  public final View underline;

  private ItemSettingRadioBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioItemSetting, @NonNull TextView textItemSettingTitle, @NonNull TextView textItemSettingSummary, @NonNull View underline) {
    this.rootView = rootView;
    this.radioItemSetting = radioItemSetting;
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
  public static ItemSettingRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the row's own root, which bind needs, rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_setting_radio, parent, false);
    // A null parent with attachToParent true cannot be added to, so callers pair true with a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingRadioBinding bind(@NonNull View rootView) {
    int id;
    // The id is assigned before each search, so after a break it still holds the view that was not
    // found. Checks run radio, title, summary, underline; if title and underline are both gone,
    // the title's name is reported.
    missingId: {
      id = R.id.radio_item_setting;
      RadioButton radioItemSetting = rootView.findViewById(id);
      if (radioItemSetting == null) {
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

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemSettingRadioBinding((LinearLayout) rootView, radioItemSetting, textItemSettingTitle, textItemSettingSummary, underline);
    }
    // The message uses the resource name rather than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
