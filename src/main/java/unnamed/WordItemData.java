package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data of a word: the secondary text is the word as shown, the detail its grammar (one a line), the
 * pronunciations its readings (the first as listed, then the primary and secondary ones), and each example "sentence|meaning|...|tts" one row of columns.
 */
public class WordItemData extends ItemDataElementary {

    public String getWord() { return mSecondaryText; }

    public String getGrammar() { return mDetail; }

    public List<String> getGrammars() { return Arrays.asList(mDetail.split("\n")); }

    public List<String> getMeans() { return getMeanings(); }

    public List<String> getDefinitions() { return getMeanings(); }

    public String getMean() { return getMeaning(); }

    public String meaning() { return getMeaning(); }

    public List<String> readings() { return mPronunciations; }

    public String primaryReading() { return reading(1); }

    public String secondaryReading() { return reading(2); }

    private String reading(int index) { return mPronunciations.size() > index ? mPronunciations.get(index) : ""; }

    public List<List<String>> getExamples() {
        List<List<String>> rows = new ArrayList<>();
        for (String example : mExamples) {
            rows.add(Arrays.asList(example.split("\\|")));
        }
        return rows;
    }

    public List<List<String>> getExampleRows() { return getExamples(); }

    public List<InfoboxData> getRelatedWords() { return mInfoboxes; }
}
