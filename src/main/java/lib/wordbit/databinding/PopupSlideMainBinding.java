/*
 * Looks up the twelve named child views of popup_slide_main once and keeps them in final fields
 * beside the RelativeLayout root. The inflate methods inflate the layout detached, add it to the
 * parent when asked, then pass the root to bind. bind searches for each view in a fixed order,
 * leaving the block at the first one that is absent. It builds the instance through the private
 * constructor only when all twelve are present, and otherwise throws an exception naming the
 * missing resource.
 */
package lib.wordbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import lib.wordbit.R;

/** Binding for popup_slide_main, the slide-up popup of the icon start: counts and review items. */
public final class PopupSlideMainBinding implements ViewBinding {
  /**
   * Root of the popup, exposed only through getRoot and typed RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TextView emptyFavorite;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final TextView emptyUncertain;

  @NonNull
  public final TextView emptyUnknown;

  /**
   * A RecyclerView, so the bind lookup needs the view with id list_field to be of that type.
   */
  @NonNull
  public final RecyclerView listField;

  /**
   * Its declared type matches the root's, but it is a separate view found by id.
   */
  @NonNull
  public final RelativeLayout mainField;

  @NonNull
  public final LinearLayout popupMain;

  @NonNull
  public final LinearLayout popupTitle;

  @NonNull
  public final TextView todayCount;

  @NonNull
  public final TextView yesterdayCount;

  /**
   * Assigns every field once; callers only ever receive a fully built instance from bind.
   */
  private PopupSlideMainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStart, @NonNull LinearLayout empty, @NonNull TextView emptyFavorite, @NonNull TextView emptyTitle, @NonNull TextView emptyUncertain, @NonNull TextView emptyUnknown, @NonNull RecyclerView listField, @NonNull RelativeLayout mainField, @NonNull LinearLayout popupMain, @NonNull LinearLayout popupTitle, @NonNull TextView todayCount, @NonNull TextView yesterdayCount) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.empty = empty;
    this.emptyFavorite = emptyFavorite;
    this.emptyTitle = emptyTitle;
    this.emptyUncertain = emptyUncertain;
    this.emptyUnknown = emptyUnknown;
    this.listField = listField;
    this.mainField = mainField;
    this.popupMain = popupMain;
    this.popupTitle = popupTitle;
    this.todayCount = todayCount;
    this.yesterdayCount = yesterdayCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSlideMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSlideMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attach false returns the popup's own root, which bind then searches.
    View root = inflater.inflate(R.layout.popup_slide_main, parent, false);
    if (attachToParent) {
      // parent has to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSlideMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id set to the first view not
    // found. Views are checked in the order written, from btn_start to yesterday_count. If both
    // empty_title and list_field are absent, the message names empty_title.
    missingId: {
      id = R.id.btn_start;
      Button btnStart = rootView.findViewById(id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_favorite;
      TextView emptyFavorite = rootView.findViewById(id);
      if (emptyFavorite == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = rootView.findViewById(id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.empty_uncertain;
      TextView emptyUncertain = rootView.findViewById(id);
      if (emptyUncertain == null) {
        break missingId;
      }

      id = R.id.empty_unknown;
      TextView emptyUnknown = rootView.findViewById(id);
      if (emptyUnknown == null) {
        break missingId;
      }

      // The list is checked only after all four empty_ text views have been found.
      id = R.id.list_field;
      RecyclerView listField = rootView.findViewById(id);
      if (listField == null) {
        break missingId;
      }

      id = R.id.main_field;
      RelativeLayout mainField = rootView.findViewById(id);
      if (mainField == null) {
        break missingId;
      }

      id = R.id.popup_main;
      LinearLayout popupMain = rootView.findViewById(id);
      if (popupMain == null) {
        break missingId;
      }

      id = R.id.popup_title;
      LinearLayout popupTitle = rootView.findViewById(id);
      if (popupTitle == null) {
        break missingId;
      }

      id = R.id.today_count;
      TextView todayCount = rootView.findViewById(id);
      if (todayCount == null) {
        break missingId;
      }

      id = R.id.yesterday_count;
      TextView yesterdayCount = rootView.findViewById(id);
      if (yesterdayCount == null) {
        break missingId;
      }

      // The cast requires the view handed to bind to be a RelativeLayout, as getRoot promises.
      return new PopupSlideMainBinding((RelativeLayout) rootView, btnStart, empty, emptyFavorite, emptyTitle, emptyUncertain, emptyUnknown, listField, mainField, popupMain, popupTitle, todayCount, yesterdayCount);
    }
    // Turns the numeric id into its package:type/name form so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
