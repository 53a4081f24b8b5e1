/*
 * Binds the views of the noti_review_big layout into typed fields, so callers can fill a review
 * panel without looking up ids themselves. Either inflate method builds the layout and hands its
 * root to bind. bind checks every required child in turn and either returns a complete binding or
 * throws, naming the first missing id. The root itself doubles as containerNotiReview, so the
 * layout's top element must be a LinearLayout. Unlike NotiReviewBinding, this variant also
 * requires a title TextView.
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

public final class NotiReviewBigBinding implements ViewBinding {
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

  @NonNull
  public final TextView title;

  private NotiReviewBigBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerNotiReview, @NonNull LinearLayout layoutNothingReivew,
      @NonNull LinearLayout layoutReivew, @NonNull LinearLayout layoutTitle,
      @NonNull TextView textMainContent, @NonNull TextView textMean, @NonNull TextView title) {
    this.rootView = rootView;
    this.containerNotiReview = containerNotiReview;
    this.layoutNothingReivew = layoutNothingReivew;
    this.layoutReivew = layoutReivew;
    this.layoutTitle = layoutTitle;
    this.textMainContent = textMainContent;
    this.textMean = textMean;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotiReviewBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotiReviewBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is done by
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.noti_review_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotiReviewBigBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this block leaves id pointing
    // at the first view that was not found. For example, it holds text_mean when only that child
    // is absent.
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new NotiReviewBigBinding((LinearLayout) rootView, containerNotiReview,
          layoutNothingReivew, layoutReivew, layoutTitle, textMainContent, textMean, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
