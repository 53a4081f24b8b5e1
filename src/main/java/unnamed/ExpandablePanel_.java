/*
 * Fills ExpandablePanel's view fields from its layout. The instance from getInstance_ registers
 * for view-change notices. Each onViewChanged call looks up the word panel, the header, the texts,
 * the toggle, the five example slots and the infobox container by id, then wires the clicks and
 * calls setupViews.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import lib.wordbit.R;

public final class ExpandablePanel_ extends ExpandablePanel implements OnViewChangedListener {
    private Context context_;

    private ExpandablePanel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Every call builds and registers a fresh panel; the private constructor leaves no other way
     * in.
     */
    public static ExpandablePanel_ getInstance_(Context context) {
        return new ExpandablePanel_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.layoutWordPanel = hasViews.internalFindViewById(R.id.layout_word_panel);
        this.layoutWordHeader = hasViews.internalFindViewById(R.id.layout_word_header);
        this.textWord = hasViews.internalFindViewById(R.id.text_word);
        this.textReading = hasViews.internalFindViewById(R.id.text_reading);
        this.textGrammar = hasViews.internalFindViewById(R.id.text_grammar);
        this.textMeaning = hasViews.internalFindViewById(R.id.text_meaning);
        this.buttonToggle = hasViews.internalFindViewById(R.id.button_toggle);
        this.textLabel = hasViews.internalFindViewById(R.id.text_label);
        this.layoutExamples = hasViews.internalFindViewById(R.id.layout_examples);
        // The view fields of the example list and of the infobox are set from here, so both
        // getters must return existing objects when the views arrive.
        ExampleListView examples = getExampleList();
        examples.headerView = hasViews.internalFindViewById(R.id.text_example_header);
        examples.exampleView1 = hasViews.internalFindViewById(R.id.example_1);
        examples.exampleView2 = hasViews.internalFindViewById(R.id.example_2);
        examples.exampleView3 = hasViews.internalFindViewById(R.id.example_3);
        examples.exampleView4 = hasViews.internalFindViewById(R.id.example_4);
        examples.exampleView5 = hasViews.internalFindViewById(R.id.example_5);
        getInfobox().containerWordInfobox = hasViews.internalFindViewById(R.id.layout_word_infobox);
        layoutWordHeader.setOnClickListener(view -> onClickWordContainer(view));
        // The button and the label both lead to onToggleClick, so either one opens or closes the
        // panel.
        buttonToggle.setOnClickListener(view -> onToggleClick());
        textLabel.setOnClickListener(view -> onToggleClick());
        // setupViews comes after all assignments and listeners, so it sees a fully bound panel.
        setupViews();
    }
}
