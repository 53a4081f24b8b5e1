/*
 * Fills LearningContainer's seven view fields from the layout when the views change. It sets no
 * listeners. reset, setEnabled and bind read these fields, so they throw
 * UninitializedPropertyAccessException if called before onViewChanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import lib.wordbit.R;

public final class LearningContainer_ extends LearningContainer implements OnViewChangedListener {
    private Context context_;

    private LearningContainer_(Context context) {
        context_ = context;
        init_();
    }

    public static LearningContainer_ getInstance_(Context context) {
        return new LearningContainer_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.layoutContent = hasViews.internalFindViewById(R.id.layout_content);
        this.layoutCardTop = hasViews.internalFindViewById(R.id.layout_card_top);
        this.scrollContent = hasViews.internalFindViewById(R.id.scroll_content);
        // bind makes at most one of these four panels visible, the one matching the item's type;
        // an item of any other type leaves all four hidden.
        this.layoutWord = hasViews.internalFindViewById(R.id.layout_word_panel);
        this.layoutSentence = hasViews.internalFindViewById(R.id.layout_sentence);
        this.layoutPattern = hasViews.internalFindViewById(R.id.layout_pattern);
        this.layoutElementary = hasViews.internalFindViewById(R.id.layout_elementary);
    }
}
