/*
 * Shows a set of words as one horizontal, centered row of tappable text buttons. The constructor
 * copies the words, inflates a row container and adds it as this layout's child, then creates one
 * TextView per word in list order. A tap passes the tapped view and its current text to the
 * listener, if one is set. The views list keeps the TextViews in the same order as words, and
 * getViews returns it.
 */
package lib.wordbit.quiz.quiz.ordering;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.wordbit.R;

import unnamed.FontHelper;
import unnamed.FormatUtil;
import unnamed.OrderingQuiz;
import unnamed.ThemeHelper;

/**
 * One TextView for word
 * And be ordered in one row
 */

public class LayoutQuizOrderingExampleRow extends LinearLayout {

    public List<String> words;
    public List<TextView> views;

    public LinearLayout rowLayout;

    public Context context;
    public OrderingQuiz.OnWordClickListener listener;

    public LayoutQuizOrderingExampleRow(Context context, List<String> words, OrderingQuiz.OnWordClickListener listener) {
        super(context);
        this.words = new ArrayList<>();
        this.views = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        // Words go into the row's own list, so later changes to the caller's list do not change
        // this row.
        this.words.addAll(words);

        // 1. inflate row
        inflateRow();

        // 2. populate words
        populateWords();
    }

    /**
     * Needs rowLayout from inflateRow, and each call appends another TextView per word to both
     * rowLayout and views.
     */
    public final void populateWords() {
        // create TextView for each word
        TextView textView;

        for (String word : words) {
            textView = new TextView(context);

            // The width wraps the word, the height is fixed at 42dp and the weight is 0, so
            // buttons keep their natural width and are not stretched to fill the row.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    FormatUtil.dp(42),
                    0f);

            final int textViewMargin = FormatUtil.dp(5);

            layoutParams.setMargins(textViewMargin, textViewMargin, textViewMargin, textViewMargin);

            final int paddingSize = FormatUtil.dp(8);

            textView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            textView.setLayoutParams(layoutParams);
            FontHelper.applyFontFamily(textView, "sans-serif-medium");
            textView.setTextSize(18);
            textView.setText(word);

            // attach each layout_item on click listener
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The word is read back from the tapped view's text, so the listener gets
                    // whatever the view currently shows.
                    final String word = ((TextView)view).getText().toString();
                    if (listener != null) {
                        listener.onWordClick(view, word);
                    }
                }
            });

            // add text view to rowLayout
            rowLayout.addView(textView);
            views.add(textView);

            // set theme
            applyStyle(textView);
        }
    }

    public final void applyStyle(TextView view) {
        // styling textView
        view.setBackgroundResource(ThemeHelper.getDefaultLittleRoundButtonRes());
        view.setTextColor(ThemeHelper.getPlainTextColorList());
    }

    public final void inflateRow() {
        final LayoutInflater layoutInflater = LayoutInflater.from(context.getApplicationContext());

        // With a null root the XML root's layout params are not applied, which is why explicit
        // params are set on the next lines.
        rowLayout = (LinearLayout)layoutInflater.inflate(R.layout.layout_quiz_ordering_row, null, false);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );

        rowLayout.setLayoutParams(params);
        // Orientation and gravity are set in code, so the row is horizontal and centered whatever
        // the inflated layout declares.
        rowLayout.setOrientation(HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER);

        // add row to UI
        addView(rowLayout);
    }

    /**
     * Returns the live list in word order, not a copy.
     */
    public List<TextView> getViews() {
        return views;
    }
}
