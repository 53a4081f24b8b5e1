/*
 * Binds the views of the noti_review layout into typed fields, the same way as
 * NotiReviewBigBinding but without a title view. inflate builds the layout and passes its root to
 * bind. bind resolves each required child in order and returns only when all are present;
 * otherwise it throws, naming the missing id. The root is cast to LinearLayout and stored as both
 * rootView and containerNotiReview, so a different root type fails with a ClassCastException
 * before any lookup.
 */
package lib.wordbit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import lib.wordbit.R;

public final class NotiReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerNotiReview;

  @NonNull
  public final LinearLayout layoutNothingReivew;

  @NonNull
  public final LinearLayout layoutReivew;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final TextView textMainContent;

  @NonNull
  public final TextView textMean;

  private NotiReviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerNotiReview, @NonNull LinearLayout layoutNothingReivew,
      @NonNull LinearLayout layoutReivew, @NonNull LinearLayout layoutTitle,
      @NonNull TextView textMainContent, @NonNull TextView textMean) {
    this.rootView = rootView;
    this.containerNotiReview = containerNotiReview;
    this.layoutNothingReivew = layoutNothingReivew;
    this.layoutReivew = layoutReivew;
    this.layoutTitle = layoutTitle;
    this.textMainContent = textMainContent;
    this.textMean = textMean;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotiReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotiReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout params. The
    // optional addView then attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.noti_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotiReviewBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id still holding that child's id. The five lookups run in
    // field order, so the first absent one is the one reported.
    missingId: {
      LinearLayout containerNotiReview = (LinearLayout) rootView;

      id = R.id.layout_nothing_reivew;
      LinearLayout layoutNothingReivew = rootView.findViewById(id);
      if (layoutNothingReivew == null) {
        break missingId;
      }

      id = R.id.layout_reivew;
      LinearLayout layoutReivew = rootView.findViewById(id);
      if (layoutReivew == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.text_main_content;
      TextView textMainContent = rootView.findViewById(id);
      if (textMainContent == null) {
        break missingId;
      }

      id = R.id.text_mean;
      TextView textMean = rootView.findViewById(id);
      if (textMean == null) {
        break missingId;
      }

      return new NotiReviewBinding((LinearLayout) rootView, containerNotiReview,
          layoutNothingReivew, layoutReivew, layoutTitle, textMainContent, textMean);
    }
    // Only reached after a break; the resource name of id, not its number, goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
