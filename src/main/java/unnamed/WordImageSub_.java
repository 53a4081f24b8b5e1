/*
 * Looks up the elementary card's views by id once the layout is available and wires the content
 * tap to onClickContent. Instances come only from getInstance_, and the constructor registers each
 * one with OnViewChangedNotifier, which is how onViewChanged gets called to fill the inherited
 * lateinit fields.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import lib.wordbit.R;

public final class WordImageSub_ extends WordImageSub implements OnViewChangedListener {
    private Context context_;

    private WordImageSub_(Context context) {
        context_ = context;
        init_();
    }

    public static WordImageSub_ getInstance_(Context context) {
        return new WordImageSub_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.layoutElementary = hasViews.internalFindViewById(R.id.layout_elementary);
        this.textContent = hasViews.internalFindViewById(R.id.text_elementary_content);
        this.textMean = hasViews.internalFindViewById(R.id.text_elementary_mean);
        this.textDetail = hasViews.internalFindViewById(R.id.text_elementary_detail);
        // The click listener is attached only after textContent has been found, because it needs
        // that view.
        textContent.setOnClickListener(view -> onClickContent(view));
    }
}
