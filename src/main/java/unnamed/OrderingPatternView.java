/*
 * Binds the views of an ordering-pattern layout to fields inherited from BaseOrderingPatternView
 * and wires its delete and hint buttons. The constructor stores its arguments and registers the
 * instance with OnViewChangedNotifier. When onViewChanged later receives a view finder, each field
 * is looked up by its ID, and click listeners are attached to the buttons that were found.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import lib.wordbit.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderingPatternView extends BaseOrderingPatternView implements OnViewChangedListener {

    public Context context;
    public Object payload;

    public OrderingPatternView(Context context, Object payload) {
        this.context = context;
        this.payload = payload;

        init();
    }

    public static OrderingPatternView create(Context context, Object payload) {
        return new OrderingPatternView(context, payload);
    }

    public final void init() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Lookups return null when the layout lacks an ID, which is why the buttons are
        // null-checked before listeners are set.
        questionText = viewFinder.internalFindViewById(R.id.text_question_ordering_pattern);
        userAnswerText = viewFinder.internalFindViewById(R.id.text_user_answer_ordering_pattern);
        deleteButton = viewFinder.internalFindViewById(R.id.button_delete_ordering_pattern);
        hintButton = viewFinder.internalFindViewById(R.id.button_hint_ordering_pattern);
        exampleRowsScroll = viewFinder.internalFindViewById(R.id.scroll_example_rows_ordering_pattern);
        exampleRowsLayout = viewFinder.internalFindViewById(R.id.layout_example_rows_ordering_pattern);

        if (deleteButton != null) {
            deleteButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete handler ignores the clicked view, while the hint handler
                        // receives it.
                        OrderingPatternView.this.onDeleteClicked();
                    }
                }
            );
        }

        if (hintButton != null) {
            hintButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderingPatternView.this.onHintClicked(v);
                    }
                }
            );
        }
    }
}
