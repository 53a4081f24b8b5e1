/*
 * Holds the four radio buttons of layout_setting_study_mode in final fields, found once when the
 * binding is made. inflate creates the layout detached, attaches it to the parent on request, then
 * passes the root to bind. bind checks every button and throws, naming the first one it cannot
 * find.
 */
package lib.wordbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lib.wordbit.R;

/** Binding for layout_setting_study_mode, the four study-mode buttons. */
public final class LayoutSettingStudyModeBinding implements ViewBinding {
  /**
   * The layout root, available through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioCover;

  @NonNull
  public final RadioButton radioQuiz;

  @NonNull
  public final RadioButton radioRandom;

  @NonNull
  public final RadioButton radioStudy;

  private LayoutSettingStudyModeBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioCover, @NonNull RadioButton radioQuiz, @NonNull RadioButton radioRandom, @NonNull RadioButton radioStudy) {
    this.rootView = rootView;
    this.radioCover = radioCover;
    this.radioQuiz = radioQuiz;
    this.radioRandom = radioRandom;
    this.radioStudy = radioStudy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingStudyModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingStudyModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater hands back the layout's root, which is what bind searches
    // from.
    View root = inflater.inflate(R.layout.layout_setting_study_mode, parent, false);
    if (attachToParent) {
      // attachToParent true assumes a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingStudyModeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when the block is left early it names the first button not
    // found. Order is cover, quiz, random, study; with both quiz and study absent, radio_quiz is
    // reported.
    missingId: {
      id = R.id.radio_cover;
      RadioButton radioCover = rootView.findViewById(id);
      if (radioCover == null) {
        break missingId;
      }

      id = R.id.radio_quiz;
      RadioButton radioQuiz = rootView.findViewById(id);
      if (radioQuiz == null) {
        break missingId;
      }

      id = R.id.radio_random;
      RadioButton radioRandom = rootView.findViewById(id);
      if (radioRandom == null) {
        break missingId;
      }

      id = R.id.radio_study;
      RadioButton radioStudy = rootView.findViewById(id);
      if (radioStudy == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new LayoutSettingStudyModeBinding((LinearLayout) rootView, radioCover, radioQuiz, radioRandom, radioStudy);
    }
    // Looks up the resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
