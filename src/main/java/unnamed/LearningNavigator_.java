/*
 * Hooks the previous and next buttons to the layout and sends their clicks to prev and next.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import lib.wordbit.R;

public final class LearningNavigator_ extends LearningNavigator implements OnViewChangedListener {
    private Context context_;

    private LearningNavigator_(Context context) {
        context_ = context;
        init_();
    }

    public static LearningNavigator_ getInstance_(Context context) {
        return new LearningNavigator_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.buttonPrev = hasViews.internalFindViewById(R.id.button_prev);
        this.buttonNext = hasViews.internalFindViewById(R.id.button_next);
        // prev and next ask learningFragment for the item before or after; initialize must have
        // set it first.
        buttonPrev.setOnClickListener(view -> prev());
        buttonNext.setOnClickListener(view -> next());
    }
}
