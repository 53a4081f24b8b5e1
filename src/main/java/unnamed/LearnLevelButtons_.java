/*
 * Hooks the learn-level buttons to the layout. getInstance_ builds a new instance and registers it
 * with OnViewChangedNotifier, so onViewChanged runs once the views exist. onViewChanged finds the
 * four buttons, sets their click handlers, then styles them.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import lib.wordbit.R;

public final class LearnLevelButtons_ extends LearnLevelButtons implements OnViewChangedListener {
    private Context context_;

    private LearnLevelButtons_(Context context) {
        context_ = context;
        init_();
    }

    public static LearnLevelButtons_ getInstance_(Context context) {
        return new LearnLevelButtons_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.buttonUnknown = hasViews.internalFindViewById(R.id.button_unknown);
        this.buttonUncertain = hasViews.internalFindViewById(R.id.button_uncertain);
        this.buttonLearned = hasViews.internalFindViewById(R.id.button_learned);
        this.buttonFavorite = hasViews.internalFindViewById(R.id.button_favorite);
        // The number passed here is the level that onLevelClick stores; 3 can also move to the
        // next item.
        buttonUnknown.setOnClickListener(view -> onLevelClick(view, 1));
        buttonUncertain.setOnClickListener(view -> onLevelClick(view, 2));
        buttonLearned.setOnClickListener(view -> onLevelClick(view, 3));
        buttonFavorite.setOnClickListener(view -> onFavoriteClick(view));
        // initView comes last because it reads the buttons assigned above.
        initView();
    }
}
