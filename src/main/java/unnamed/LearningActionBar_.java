/*
 * Hooks the learning action bar's views to the layout. getInstance_ builds a new instance and
 * registers it with OnViewChangedNotifier; onViewChanged then assigns the sixteen view fields that
 * LearningActionBar inherits from ClockBarController, sets click handlers, and calls initView
 * last.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import lib.wordbit.R;

public final class LearningActionBar_ extends LearningActionBar implements OnViewChangedListener {
    private Context context_;

    private LearningActionBar_(Context context) {
        context_ = context;
        init_();
    }

    public static LearningActionBar_ getInstance_(Context context) {
        return new LearningActionBar_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These assignments must come before the listeners and initView below, which use the same
        // fields.
        this.actionBar = hasViews.internalFindViewById(R.id.action_bar);
        this.clockText = hasViews.internalFindViewById(R.id.text_clock);
        this.ampmText = hasViews.internalFindViewById(R.id.text_ampm);
        this.dateText = hasViews.internalFindViewById(R.id.text_date);
        this.settingButton = hasViews.internalFindViewById(R.id.button_setting);
        this.searchButton = hasViews.internalFindViewById(R.id.button_search);
        this.wordListButton = hasViews.internalFindViewById(R.id.button_word_list);
        this.wrongListButton = hasViews.internalFindViewById(R.id.button_wrong_list);
        this.categoryText = hasViews.internalFindViewById(R.id.text_category);
        this.categoryCountText = hasViews.internalFindViewById(R.id.text_category_count);
        this.repeatButton = hasViews.internalFindViewById(R.id.button_repeat);
        this.sideButton = hasViews.internalFindViewById(R.id.button_side);
        this.simpleActionBarBottom = hasViews.internalFindViewById(R.id.layout_simple_bottom);
        this.functionsLayout = hasViews.internalFindViewById(R.id.layout_functions);
        this.categoryButtonLayout = hasViews.internalFindViewById(R.id.layout_category);
        this.categoryMoreIcon = hasViews.internalFindViewById(R.id.image_category_more);
        // Only seven views get click handlers here; the repeat and wrong-list buttons and the
        // layouts are assigned without one.
        clockText.setOnClickListener(view -> onClockClick());
        dateText.setOnClickListener(view -> onDateClick());
        settingButton.setOnClickListener(view -> onSettingClick());
        categoryButtonLayout.setOnClickListener(view -> onCategoryClick());
        // Search opens the search drawer; the word list opens a ContentListDialog over the
        // fragment's activity, so it needs initialize to have set learningFragment or it throws
        // UninitializedPropertyAccessException.
        searchButton.setOnClickListener(view -> onSearchClick());
        wordListButton.setOnClickListener(view -> onWordListClick());
        sideButton.setOnClickListener(view -> onModeChangeClick());
        initView();
    }
}
