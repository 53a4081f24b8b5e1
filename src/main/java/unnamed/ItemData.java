package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The parsed data JSON of an item, filled by ItemDataDumper: primary, secondary and tertiary text,
 * mLabel, mPronunciations, mExamples, meaning and mInfoboxes. Multi-line texts keep one entry a line.
 */
public class ItemData {
    protected String mPrimaryText = "";
    protected String mSecondaryText = "";
    protected String mTertiaryText = "";
    protected String mLabel = "";
    protected String mMeaning = "";
    protected List<String> mPronunciations = new ArrayList<>();
    protected List<String> mExamples = new ArrayList<>();
    protected List<InfoboxData> mInfoboxes = new ArrayList<>();
    private int type;

    public void setPrimaryText(String text) { mPrimaryText = text; }

    public void setSecondaryText(String text) { mSecondaryText = text; }

    public void setTertiaryText(String text) { mTertiaryText = text; }

    public void setLabel(String label) { mLabel = label; }

    public void setMeaning(String meaning) { mMeaning = meaning; }

    public void setPronunciations(List<String> list) { mPronunciations = list; }

    public void setExamples(List<String> list) { mExamples = list; }

    public void setInfoboxes(List<InfoboxData> list) { mInfoboxes = list; }

    /** The mimetype id of the item. */
    public void setType(int type) { this.type = type; }

    public int getType() { return type; }

    public String getLabel() { return mLabel; }

    /** Layouts without a meaning column keep the meaning in the primary text. */
    public String getMeaning() { return mMeaning.isEmpty() ? mPrimaryText : mMeaning; }

    public String getText() { return getMeaning(); }

    public String getMeaningText() { return getMeaning(); }

    public List<String> getMeanings() { return Arrays.asList(getMeaning().split("\n")); }

    public List<String> getPronunciations() { return mPronunciations; }

    public List<String> getTexts() { return Arrays.asList(mPrimaryText, mSecondaryText, mTertiaryText); }

    public List<InfoboxData> getInfoboxes() { return mInfoboxes; }

    /** The examples as stored, "sentence|meaning|..." one a line. */
    public List<String> getExampleList() { return mExamples; }
}
