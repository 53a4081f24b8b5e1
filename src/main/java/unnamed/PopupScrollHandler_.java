/*
 * Builds a PopupScrollHandler for a context through getInstance_, and the constructor registers
 * the instance for view-change notification. When the views are ready, onViewChanged binds the
 * sentence card under layout_sentence and sets its fields through their setters. It then wires the
 * main text to play the sentence and the report button to open the error dialog, and calls
 * refresh.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import lib.wordbit.R;

public final class PopupScrollHandler_ extends PopupScrollHandler implements OnViewChangedListener {
    private Context context_;

    private PopupScrollHandler_(Context context) {
        context_ = context;
        init_();
    }

    public static PopupScrollHandler_ getInstance_(Context context) {
        return new PopupScrollHandler_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through this root, so ids shared with other cards pick this card's own views.
        View root = hasViews.internalFindViewById(R.id.layout_sentence);
        // The root must be a LinearLayout, or this cast fails.
        setLayout_main((android.widget.LinearLayout) root);
        setText_main(root.findViewById(R.id.text_main));
        setIcon_tts(root.findViewById(R.id.icon_tts));
        setText_tts(root.findViewById(R.id.text_tts));
        setText_explain(root.findViewById(R.id.text_explain));
        setText_information(root.findViewById(R.id.text_information));
        setButton_report_error(root.findViewById(R.id.button_report_error));
        getText_main().setOnClickListener(view -> playSentence());
        getButton_report_error().setOnClickListener(view -> showErrorReportDialog());
        // refresh runs only after every field and listener is set.
        refresh();
    }
}
