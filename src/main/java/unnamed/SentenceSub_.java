/*
 * Made through getInstance_, it registers itself for view changes when constructed. When the views
 * arrive it binds the sentence card's fields inside layout_sentence. It then wires taps on the
 * sentence to playSentence and taps on the report button to showErrorReportDialog, and refreshes.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import lib.wordbit.R;

public final class SentenceSub_ extends SentenceSub implements OnViewChangedListener {
    private Context context_;

    private SentenceSub_(Context context) {
        context_ = context;
        init_();
    }

    public static SentenceSub_ getInstance_(Context context) {
        return new SentenceSub_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Children are looked up under layout_sentence, so the same ids elsewhere on the screen
        // are not picked up.
        View root = hasViews.internalFindViewById(R.id.layout_sentence);
        this.layout_main = (android.widget.LinearLayout) root;
        this.text_main = root.findViewById(R.id.text_main);
        this.icon_tts = root.findViewById(R.id.icon_tts);
        this.text_tts = root.findViewById(R.id.text_tts);
        this.text_explain = root.findViewById(R.id.text_explain);
        this.text_information = root.findViewById(R.id.text_information);
        this.button_report_error = root.findViewById(R.id.button_report_error);
        text_main.setOnClickListener(view -> playSentence());
        button_report_error.setOnClickListener(view -> showErrorReportDialog());
        // refresh runs only once every field above is set.
        refresh();
    }
}
