package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The parsed data JSON of an item, filled by ItemDataDumper: primary, secondary and tertiary text,
 * label, pronunciations, examples, meaning and infoboxes. Multi-line texts keep one entry a line.
 */
public class ItemData {
    protected String primaryText = "";
    protected String secondaryText = "";
    protected String tertiaryText = "";
    protected String label = "";
    protected String meaning = "";
    protected List<String> pronunciations = new ArrayList<>();
    protected List<String> examples = new ArrayList<>();
    protected List<InfoboxData> infoboxes = new ArrayList<>();
    private int type;

    public void setPrimaryText(String text) { primaryText = text; }

    public void setSecondaryText(String text) { secondaryText = text; }

    public void setTertiaryText(String text) { tertiaryText = text; }

    public void setLabel(String label) { this.label = label; }

    public void setMeaning(String meaning) { this.meaning = meaning; }

    public void setPronunciations(List<String> list) { pronunciations = list; }

    public void setExamples(List<String> list) { examples = list; }

    public void setInfoboxes(List<InfoboxData> list) { infoboxes = list; }

    /** The mimetype id of the item. */
    public void setType(int type) { this.type = type; }

    public int getType() { return type; }

    public String getLabel() { return label; }

    /** Layouts without a meaning column keep the meaning in the primary text. */
    public String getMeaning() { return meaning.isEmpty() ? primaryText : meaning; }

    public String getText() { return getMeaning(); }

    public String getMeaningText() { return getMeaning(); }

    public List<String> getMeanings() { return Arrays.asList(getMeaning().split("\n")); }

    public List<String> getPronunciations() { return pronunciations; }

    public List<String> getTexts() { return Arrays.asList(primaryText, secondaryText, tertiaryText); }

    public List<InfoboxData> getInfoboxes() { return infoboxes; }
}
