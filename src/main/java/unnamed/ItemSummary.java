package unnamed;

import android.database.Cursor;

/** The list id, category id and content of one item, for the word list. */
public class ItemSummary {
    private final int itemId;
    private final int categoryId;
    private final String content;

    public ItemSummary(Cursor c) {
        itemId = c.getInt(c.getColumnIndexOrThrow("item_id"));
        categoryId = c.getInt(c.getColumnIndexOrThrow("category_id"));
        content = c.getString(c.getColumnIndexOrThrow("content"));
    }

    public int itemId() { return itemId; }

    public int categoryId() { return categoryId; }

    public String content() { return content; }
}
