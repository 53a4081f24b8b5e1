package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import lib.wordbit.data.data3.Item3;

/** A fragment's item panel: a title, a secondary text, a play button and the item's parts in a scroll list. */
public abstract class BaseItemFragment {
    protected TextView primaryTextView;
    protected TextView secondaryTextView;
    protected ImageButton playButtonView;
    protected ScrollView contentScrollView;
    protected LinearLayout contentLayoutView;
    protected List<String> items = new ArrayList<>();
    protected List<String> itemParts = new ArrayList<>();
    protected String formattedTitle = "";

    /** The views are already in the fields above; the play button acts through handleAction. */
    public void bindViews(Fragment fragment) {
        playButtonView.setOnClickListener(this::handleAction);
    }

    public abstract int getItemCount();

    public abstract void setItem(Item3 item3);

    /** The parts with some text, blank ones dropped. */
    protected List<String> filterItems(List<String> parts) {
        List<String> shown = new ArrayList<>();
        for (String part : parts) if (!part.trim().isEmpty()) shown.add(part);
        return shown;
    }

    /** Shows the title and a row for each part, scrolled to the top. */
    public void refreshContent() {
        primaryTextView.setText(formattedTitle);
        contentLayoutView.removeAllViews();
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            TextView row = new TextView(contentLayoutView.getContext());
            row.setText(TextFormatter.toDisplayText(items.get(i)));
            contentLayoutView.addView(row);
        }
        contentScrollView.scrollTo(0, 0);
    }

    /** The play button speaks the secondary text. */
    public void handleAction(View button) {
        if (button == playButtonView) TtsEngine.getInstance().speak(secondaryTextView.getText().toString());
    }
}
