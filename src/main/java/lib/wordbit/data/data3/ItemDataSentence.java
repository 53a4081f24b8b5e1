package lib.wordbit.data.data3;

import java.util.List;

import unnamed.ItemDataElementary;

/** Data of a sentence or pattern: the secondary text is its information, the detail its explanation. */
public class ItemDataSentence extends ItemDataElementary {

    public String getInformation() { return mSecondaryText; }

    public String getExplain() { return mDetail; }

    public List<String> getTtsList() { return mPronunciations; }
}
