/*
 * Ties one settings screen layout to typed, final references for each view it needs. The two
 * inflate methods build the view tree from the activity_setting2 layout resource and hand its root
 * to bind. bind looks up each required view by ID in a fixed order, wraps each included sub-layout
 * in its own binding, and builds the object only if every lookup succeeds. If any lookup fails it
 * throws a NullPointerException that names the ID that failed. All fields are set once in the
 * private constructor, so an instance keeps references into that view tree for as long as it is
 * held.
 */
package lib.wordbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lib.page.core.databinding.ContainerBannerBinding;
import lib.wordbit.R;

/**
 * Implements ViewBinding so callers can reach the top view through getRoot. Because the
 * constructor is private, instances come only from bind, either directly or through inflate.
 */
public final class ActivitySetting2Binding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, cast to RelativeLayout. That cast throws
   * ClassCastException if the layout's root is some other type, so this field is never a different
   * view class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than a view. The banner's own child views are reached through
   * this object's fields, and it was built from the view found under ad_layout.
   */
  @NonNull
  public final ContainerBannerBinding adLayout;

  /**
   * Assigned from a generic findViewById. If a view of a different class sits under the bg ID,
   * bind fails with a ClassCastException instead of the missing-ID error.
   */
  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final Button btnLockscreen;

  @NonNull
  public final LinearLayout btnLockscreenContainer;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final TextView headerAppInfo;

  @NonNull
  public final TextView headerGeneral;

  @NonNull
  public final TextView headerOthers;

  @NonNull
  public final TextView headerPronunciation;

  @NonNull
  public final TextView headerSelectMode;

  @NonNull
  public final TextView headerSupport;

  /**
   * Each ItemSettingBinding field wraps a separate included row. The same binding class is reused
   * many times, but each instance points only into the subtree found under its own distinct ID.
   */
  @NonNull
  public final ItemSettingBinding itemAppInfo;

  @NonNull
  public final ItemSettingBinding itemAutoTts;

  @NonNull
  public final ItemSettingBinding itemButtonSwap;

  @NonNull
  public final ItemSettingBinding itemCautionBattery;

  @NonNull
  public final ItemSettingBinding itemChoiceVoice;

  @NonNull
  public final ItemSettingBinding itemContentClick;

  @NonNull
  public final ItemSettingBinding itemDeleteHistory;

  @NonNull
  public final ItemSettingBinding itemFavorite;

  @NonNull
  public final ItemSettingBinding itemFeedback;

  @NonNull
  public final ItemSettingBinding itemFontPhrase;

  @NonNull
  public final ItemSettingBinding itemFontVocb;

  @NonNull
  public final ItemSettingBinding itemGoPlaystore;

  @NonNull
  public final ItemSettingBinding itemGoogleBackup;

  @NonNull
  public final ItemSettingBinding itemGoogleSync;

  @NonNull
  public final ItemSettingBinding itemInstallTts;

  @NonNull
  public final ItemSettingBinding itemNotiColor;

  @NonNull
  public final ItemSettingBinding itemOffApp;

  @NonNull
  public final ItemSettingBinding itemOffForAlarm;

  @NonNull
  public final ItemSettingBinding itemOkButtonNext;

  @NonNull
  public final ItemSettingBinding itemOtherLanguages;

  @NonNull
  public final ItemSettingBinding itemPincodeSetting;

  /**
   * Unlike the neighbouring rows, this one is bound with LayoutSettingStudyModeBinding. Its
   * children must therefore be reached through that class's fields, not the ItemSettingBinding
   * ones.
   */
  @NonNull
  public final LayoutSettingStudyModeBinding itemSelectMode;

  @NonNull
  public final ItemSettingBinding itemShare;

  /**
   * Uses its own binding class, ItemSettingShortcutBinding, so the row it wraps has a different
   * set of child fields from the plain setting rows.
   */
  @NonNull
  public final ItemSettingShortcutBinding itemShortcut;

  @NonNull
  public final ItemSettingBinding itemSortWords;

  @NonNull
  public final ItemSettingBinding itemStressMarkNSyllable;

  @NonNull
  public final ItemSettingBinding itemTheme;

  @NonNull
  public final ItemSettingBinding itemTtsSetting;

  /**
   * This row and itemTtsWeb share ItemSettingRadioBinding, the only fields in the class to use
   * that type.
   */
  @NonNull
  public final ItemSettingRadioBinding itemTtsSystem;

  @NonNull
  public final ItemSettingRadioBinding itemTtsWeb;

  @NonNull
  public final ItemSettingBinding itemTutorial;

  @NonNull
  public final ItemSettingBinding itemUseMarks;

  @NonNull
  public final ItemSettingBinding itemWrongAnswers;

  @NonNull
  public final TextView openAdStatus;

  @NonNull
  public final FrameLayout popupDim;

  /**
   * Another nested binding; the popup's inner views are reached through popupSlideMain's own
   * fields, not directly here.
   */
  @NonNull
  public final PopupSlideMainBinding popupSlideMain;

  @NonNull
  public final ScrollView scroll;

  /**
   * Stores the given references without any checks. Non-null values are guaranteed only by bind,
   * which reaches this call after every lookup has succeeded.
   */
  private ActivitySetting2Binding(@NonNull RelativeLayout rootView, @NonNull ContainerBannerBinding adLayout,
      @NonNull LinearLayout bg, @NonNull Button btnLockscreen,
      @NonNull LinearLayout btnLockscreenContainer, @NonNull Button buttonClose,
      @NonNull TextView headerAppInfo, @NonNull TextView headerGeneral,
      @NonNull TextView headerOthers, @NonNull TextView headerPronunciation,
      @NonNull TextView headerSelectMode, @NonNull TextView headerSupport,
      @NonNull ItemSettingBinding itemAppInfo, @NonNull ItemSettingBinding itemAutoTts,
      @NonNull ItemSettingBinding itemButtonSwap, @NonNull ItemSettingBinding itemCautionBattery,
      @NonNull ItemSettingBinding itemChoiceVoice, @NonNull ItemSettingBinding itemContentClick,
      @NonNull ItemSettingBinding itemDeleteHistory, @NonNull ItemSettingBinding itemFavorite,
      @NonNull ItemSettingBinding itemFeedback, @NonNull ItemSettingBinding itemFontPhrase,
      @NonNull ItemSettingBinding itemFontVocb, @NonNull ItemSettingBinding itemGoPlaystore,
      @NonNull ItemSettingBinding itemGoogleBackup, @NonNull ItemSettingBinding itemGoogleSync,
      @NonNull ItemSettingBinding itemInstallTts, @NonNull ItemSettingBinding itemNotiColor,
      @NonNull ItemSettingBinding itemOffApp, @NonNull ItemSettingBinding itemOffForAlarm,
      @NonNull ItemSettingBinding itemOkButtonNext, @NonNull ItemSettingBinding itemOtherLanguages,
      @NonNull ItemSettingBinding itemPincodeSetting,
      @NonNull LayoutSettingStudyModeBinding itemSelectMode, @NonNull ItemSettingBinding itemShare,
      @NonNull ItemSettingShortcutBinding itemShortcut,
      @NonNull ItemSettingBinding itemSortWords,
      @NonNull ItemSettingBinding itemStressMarkNSyllable, @NonNull ItemSettingBinding itemTheme,
      @NonNull ItemSettingBinding itemTtsSetting, @NonNull ItemSettingRadioBinding itemTtsSystem,
      @NonNull ItemSettingRadioBinding itemTtsWeb, @NonNull ItemSettingBinding itemTutorial,
      @NonNull ItemSettingBinding itemUseMarks, @NonNull ItemSettingBinding itemWrongAnswers,
      @NonNull TextView openAdStatus, @NonNull FrameLayout popupDim,
      @NonNull PopupSlideMainBinding popupSlideMain, @NonNull ScrollView scroll) {
    // The assignments do not depend on each other, so their order has no effect on the result.
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bg = bg;
    this.btnLockscreen = btnLockscreen;
    this.btnLockscreenContainer = btnLockscreenContainer;
    this.buttonClose = buttonClose;
    this.headerAppInfo = headerAppInfo;
    this.headerGeneral = headerGeneral;
    this.headerOthers = headerOthers;
    this.headerPronunciation = headerPronunciation;
    this.headerSelectMode = headerSelectMode;
    this.headerSupport = headerSupport;
    this.itemAppInfo = itemAppInfo;
    this.itemAutoTts = itemAutoTts;
    this.itemButtonSwap = itemButtonSwap;
    this.itemCautionBattery = itemCautionBattery;
    this.itemChoiceVoice = itemChoiceVoice;
    this.itemContentClick = itemContentClick;
    this.itemDeleteHistory = itemDeleteHistory;
    this.itemFavorite = itemFavorite;
    this.itemFeedback = itemFeedback;
    this.itemFontPhrase = itemFontPhrase;
    this.itemFontVocb = itemFontVocb;
    this.itemGoPlaystore = itemGoPlaystore;
    this.itemGoogleBackup = itemGoogleBackup;
    this.itemGoogleSync = itemGoogleSync;
    this.itemInstallTts = itemInstallTts;
    this.itemNotiColor = itemNotiColor;
    this.itemOffApp = itemOffApp;
    this.itemOffForAlarm = itemOffForAlarm;
    this.itemOkButtonNext = itemOkButtonNext;
    this.itemOtherLanguages = itemOtherLanguages;
    this.itemPincodeSetting = itemPincodeSetting;
    this.itemSelectMode = itemSelectMode;
    this.itemShare = itemShare;
    this.itemShortcut = itemShortcut;
    this.itemSortWords = itemSortWords;
    this.itemStressMarkNSyllable = itemStressMarkNSyllable;
    this.itemTheme = itemTheme;
    this.itemTtsSetting = itemTtsSetting;
    this.itemTtsSystem = itemTtsSystem;
    this.itemTtsWeb = itemTtsWeb;
    this.itemTutorial = itemTutorial;
    this.itemUseMarks = itemUseMarks;
    this.itemWrongAnswers = itemWrongAnswers;
    this.openAdStatus = openAdStatus;
    this.popupDim = popupDim;
    this.popupSlideMain = popupSlideMain;
    this.scroll = scroll;
  }

  /**
   * Returns the same root stored at construction on every call; it never inflates or looks
   * anything up again.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false. With
   * no parent, LayoutInflater builds no layout params from the root's layout_ attributes, so the
   * caller must set them when adding the view.
   */
  @NonNull
  public static ActivitySetting2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView below
   * throws a NullPointerException.
   */
  @NonNull
  public static ActivitySetting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater only uses parent to build the root's layout params and
    // never attaches it. Attaching, when asked for, happens in the separate addView step below.
    View root = inflater.inflate(R.layout.activity_setting2, parent, false);
    if (attachToParent) {
      // Adds the root before bind runs. bind searches only inside root, so it finds the same views
      // whether or not the root is attached.
      parent.addView(root);
    }
    // Hands the fresh tree to bind, so a layout missing any required ID fails here with the same
    // exception bind throws.
    return bind(root);
  }

  /**
   * Every view looked up below is required; none of them may be absent. The first failed lookup
   * stops the search, and the later IDs are never checked.
   */
  @NonNull
  public static ActivitySetting2Binding bind(@NonNull View rootView) {
    // Always holds the ID most recently tried. When a lookup fails it still names that failed ID,
    // and the code after the labelled block uses it in the error message.
    int id;
    // A labelled block used as a jump target. Each break skips the success return and drops
    // straight to the throw at the end of the method.
    missingId: {
      id = R.id.ad_layout;
      View adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }
      // The nested bind runs straight after its lookup succeeds and before the later lookups. Any
      // exception it raises therefore surfaces before the remaining IDs are checked.
      ContainerBannerBinding binding_adLayout = ContainerBannerBinding.bind(adLayout);

      id = R.id.bg;
      LinearLayout bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_lockscreen;
      Button btnLockscreen = rootView.findViewById(id);
      if (btnLockscreen == null) {
        break missingId;
      }

      id = R.id.btn_lockscreen_container;
      LinearLayout btnLockscreenContainer = rootView.findViewById(id);
      if (btnLockscreenContainer == null) {
        break missingId;
      }

      id = R.id.button_close;
      Button buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.header_app_info;
      TextView headerAppInfo = rootView.findViewById(id);
      if (headerAppInfo == null) {
        break missingId;
      }

      id = R.id.header_general;
      TextView headerGeneral = rootView.findViewById(id);
      if (headerGeneral == null) {
        break missingId;
      }

      id = R.id.header_others;
      TextView headerOthers = rootView.findViewById(id);
      if (headerOthers == null) {
        break missingId;
      }

      id = R.id.header_pronunciation;
      TextView headerPronunciation = rootView.findViewById(id);
      if (headerPronunciation == null) {
        break missingId;
      }

      id = R.id.header_select_mode;
      TextView headerSelectMode = rootView.findViewById(id);
      if (headerSelectMode == null) {
        break missingId;
      }

      id = R.id.header_support;
      TextView headerSupport = rootView.findViewById(id);
      if (headerSupport == null) {
        break missingId;
      }

      id = R.id.item_app_info;
      // Rows that get a nested binding are looked up as a plain View, because only the wrapping
      // binding is kept and not the raw view.
      View itemAppInfo = rootView.findViewById(id);
      if (itemAppInfo == null) {
        break missingId;
      }
      // Wraps the found row; the local binding_ variables are what the constructor receives, not
      // the raw views.
      ItemSettingBinding binding_itemAppInfo = ItemSettingBinding.bind(itemAppInfo);

      id = R.id.item_auto_tts;
      View itemAutoTts = rootView.findViewById(id);
      if (itemAutoTts == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemAutoTts = ItemSettingBinding.bind(itemAutoTts);

      id = R.id.item_button_swap;
      View itemButtonSwap = rootView.findViewById(id);
      if (itemButtonSwap == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemButtonSwap = ItemSettingBinding.bind(itemButtonSwap);

      id = R.id.item_caution_battery;
      View itemCautionBattery = rootView.findViewById(id);
      if (itemCautionBattery == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemCautionBattery = ItemSettingBinding.bind(itemCautionBattery);

      id = R.id.item_choice_voice;
      View itemChoiceVoice = rootView.findViewById(id);
      if (itemChoiceVoice == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemChoiceVoice = ItemSettingBinding.bind(itemChoiceVoice);

      id = R.id.item_content_click;
      View itemContentClick = rootView.findViewById(id);
      if (itemContentClick == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemContentClick = ItemSettingBinding.bind(itemContentClick);

      id = R.id.item_delete_history;
      View itemDeleteHistory = rootView.findViewById(id);
      if (itemDeleteHistory == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemDeleteHistory = ItemSettingBinding.bind(itemDeleteHistory);

      id = R.id.item_favorite;
      View itemFavorite = rootView.findViewById(id);
      if (itemFavorite == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemFavorite = ItemSettingBinding.bind(itemFavorite);

      id = R.id.item_feedback;
      View itemFeedback = rootView.findViewById(id);
      if (itemFeedback == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemFeedback = ItemSettingBinding.bind(itemFeedback);

      id = R.id.item_font_phrase;
      View itemFontPhrase = rootView.findViewById(id);
      if (itemFontPhrase == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemFontPhrase = ItemSettingBinding.bind(itemFontPhrase);

      id = R.id.item_font_vocb;
      View itemFontVocb = rootView.findViewById(id);
      if (itemFontVocb == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemFontVocb = ItemSettingBinding.bind(itemFontVocb);

      id = R.id.item_go_playstore;
      View itemGoPlaystore = rootView.findViewById(id);
      if (itemGoPlaystore == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemGoPlaystore = ItemSettingBinding.bind(itemGoPlaystore);

      id = R.id.item_google_backup;
      View itemGoogleBackup = rootView.findViewById(id);
      if (itemGoogleBackup == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemGoogleBackup = ItemSettingBinding.bind(itemGoogleBackup);

      id = R.id.item_google_sync;
      View itemGoogleSync = rootView.findViewById(id);
      if (itemGoogleSync == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemGoogleSync = ItemSettingBinding.bind(itemGoogleSync);

      id = R.id.item_install_tts;
      View itemInstallTts = rootView.findViewById(id);
      if (itemInstallTts == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemInstallTts = ItemSettingBinding.bind(itemInstallTts);

      id = R.id.item_noti_color;
      View itemNotiColor = rootView.findViewById(id);
      if (itemNotiColor == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemNotiColor = ItemSettingBinding.bind(itemNotiColor);

      id = R.id.item_off_app;
      View itemOffApp = rootView.findViewById(id);
      if (itemOffApp == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemOffApp = ItemSettingBinding.bind(itemOffApp);

      id = R.id.item_off_for_alarm;
      View itemOffForAlarm = rootView.findViewById(id);
      if (itemOffForAlarm == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemOffForAlarm = ItemSettingBinding.bind(itemOffForAlarm);

      id = R.id.item_ok_button_next;
      View itemOkButtonNext = rootView.findViewById(id);
      if (itemOkButtonNext == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemOkButtonNext = ItemSettingBinding.bind(itemOkButtonNext);

      id = R.id.item_other_languages;
      View itemOtherLanguages = rootView.findViewById(id);
      if (itemOtherLanguages == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemOtherLanguages = ItemSettingBinding.bind(itemOtherLanguages);

      id = R.id.item_pincode_setting;
      View itemPincodeSetting = rootView.findViewById(id);
      if (itemPincodeSetting == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemPincodeSetting = ItemSettingBinding.bind(itemPincodeSetting);

      // The study-mode row follows the same find, null-check and wrap steps as the other rows,
      // only with a different binding class.
      id = R.id.item_select_mode;
      View itemSelectMode = rootView.findViewById(id);
      if (itemSelectMode == null) {
        break missingId;
      }
      LayoutSettingStudyModeBinding binding_itemSelectMode = LayoutSettingStudyModeBinding.bind(itemSelectMode);

      id = R.id.item_share;
      View itemShare = rootView.findViewById(id);
      if (itemShare == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemShare = ItemSettingBinding.bind(itemShare);

      id = R.id.item_shortcut;
      View itemShortcut = rootView.findViewById(id);
      if (itemShortcut == null) {
        break missingId;
      }
      // The shortcut row is wrapped with ItemSettingShortcutBinding, so its fields differ from
      // those of the plain setting rows.
      ItemSettingShortcutBinding binding_itemShortcut = ItemSettingShortcutBinding.bind(itemShortcut);

      id = R.id.item_sort_words;
      View itemSortWords = rootView.findViewById(id);
      if (itemSortWords == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemSortWords = ItemSettingBinding.bind(itemSortWords);

      id = R.id.item_stress_mark_n_syllable;
      View itemStressMarkNSyllable = rootView.findViewById(id);
      if (itemStressMarkNSyllable == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemStressMarkNSyllable = ItemSettingBinding.bind(itemStressMarkNSyllable);

      id = R.id.item_theme;
      View itemTheme = rootView.findViewById(id);
      if (itemTheme == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemTheme = ItemSettingBinding.bind(itemTheme);

      id = R.id.item_tts_setting;
      View itemTtsSetting = rootView.findViewById(id);
      if (itemTtsSetting == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemTtsSetting = ItemSettingBinding.bind(itemTtsSetting);

      id = R.id.item_tts_system;
      View itemTtsSystem = rootView.findViewById(id);
      if (itemTtsSystem == null) {
        break missingId;
      }
      // The TTS system and web rows are both wrapped with ItemSettingRadioBinding.
      ItemSettingRadioBinding binding_itemTtsSystem = ItemSettingRadioBinding.bind(itemTtsSystem);

      id = R.id.item_tts_web;
      View itemTtsWeb = rootView.findViewById(id);
      if (itemTtsWeb == null) {
        break missingId;
      }
      ItemSettingRadioBinding binding_itemTtsWeb = ItemSettingRadioBinding.bind(itemTtsWeb);

      id = R.id.item_tutorial;
      View itemTutorial = rootView.findViewById(id);
      if (itemTutorial == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemTutorial = ItemSettingBinding.bind(itemTutorial);

      id = R.id.item_use_marks;
      View itemUseMarks = rootView.findViewById(id);
      if (itemUseMarks == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemUseMarks = ItemSettingBinding.bind(itemUseMarks);

      id = R.id.item_wrong_answers;
      View itemWrongAnswers = rootView.findViewById(id);
      if (itemWrongAnswers == null) {
        break missingId;
      }
      ItemSettingBinding binding_itemWrongAnswers = ItemSettingBinding.bind(itemWrongAnswers);

      id = R.id.open_ad_status;
      // A plain TextView kept as-is; nothing wraps it, unlike the included rows.
      TextView openAdStatus = rootView.findViewById(id);
      if (openAdStatus == null) {
        break missingId;
      }

      id = R.id.popup_dim;
      FrameLayout popupDim = rootView.findViewById(id);
      if (popupDim == null) {
        break missingId;
      }

      id = R.id.popup_slide_main;
      View popupSlideMain = rootView.findViewById(id);
      if (popupSlideMain == null) {
        break missingId;
      }
      // Wraps the popup container so its children are reached through the nested binding.
      PopupSlideMainBinding binding_popupSlideMain = PopupSlideMainBinding.bind(popupSlideMain);

      id = R.id.scroll;
      // The last lookup. Worked example: if the scroll ID is absent, id equals R.id.scroll when
      // the break happens, so the thrown message names scroll even though all earlier lookups
      // passed.
      ScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      // Reached only when all lookups and nested binds have succeeded. The root cast to
      // RelativeLayout happens here, after the searches, so a wrong root type fails only at this
      // point.
      return new ActivitySetting2Binding((RelativeLayout) rootView, binding_adLayout, bg,
          btnLockscreen, btnLockscreenContainer, buttonClose, headerAppInfo, headerGeneral,
          headerOthers, headerPronunciation, headerSelectMode, headerSupport, binding_itemAppInfo,
          binding_itemAutoTts, binding_itemButtonSwap, binding_itemCautionBattery,
          binding_itemChoiceVoice, binding_itemContentClick, binding_itemDeleteHistory,
          binding_itemFavorite, binding_itemFeedback, binding_itemFontPhrase, binding_itemFontVocb,
          binding_itemGoPlaystore, binding_itemGoogleBackup, binding_itemGoogleSync,
          binding_itemInstallTts, binding_itemNotiColor, binding_itemOffApp, binding_itemOffForAlarm,
          binding_itemOkButtonNext, binding_itemOtherLanguages, binding_itemPincodeSetting,
          binding_itemSelectMode, binding_itemShare, binding_itemShortcut, binding_itemSortWords,
          binding_itemStressMarkNSyllable, binding_itemTheme, binding_itemTtsSetting,
          binding_itemTtsSystem, binding_itemTtsWeb, binding_itemTutorial, binding_itemUseMarks,
          binding_itemWrongAnswers, openAdStatus, popupDim, binding_popupSlideMain, scroll);
    }
    // Turns the failed integer ID into its full resource name, of the form package:id/entry name.
    // This makes the message readable instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a layout missing a required view fails at bind or
    // inflate time, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
