/*
 * Holds one category's id, name, position and item count, read from a cursor by column name or
 * passed in directly; the getters only return them.
 */
package unnamed;

import android.database.Cursor;

/** A category_list row, as the item queries project it (category_title, category_id, ...). */
public class Category {
    private final int id;
    private final String name;
    private final int pos;
    private final int size;

    public Category(Cursor c) {
        // getColumnIndexOrThrow throws when the query lacks a column, so the cursor must also
        // project category_pos and category_count.
        this(c.getInt(c.getColumnIndexOrThrow("category_id")), c.getString(c.getColumnIndexOrThrow("category_title")),
                c.getInt(c.getColumnIndexOrThrow("category_pos")), c.getInt(c.getColumnIndexOrThrow("category_count")));
    }

    public Category(int id, String name, int pos, int size) {
        this.id = id;
        this.name = name;
        this.pos = pos;
        this.size = size;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    public String name() { return name; }

    public int getPos() { return pos; }

    public int getSize() { return size; }
}
