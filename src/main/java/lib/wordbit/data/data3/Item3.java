package lib.wordbit.data.data3;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.AppSettings;
import unnamed.Category;
import unnamed.ItemData;
import unnamed.ItemDataDumper;
import unnamed.ItemDataElementary;
import unnamed.ItemRepository;
import unnamed.WordItemData;

/**
 * One row of the joined item query: list id, category, content, the position in the active order,
 * the type (from the mimetype name) and the item data parsed from the data JSON.
 */
public class Item3 implements Parcelable {
    public static final String COLUMN_ITEM_ID = "item_id";

    public enum Type {
        ELEMENTRY, WORD, SENTENCE, PATTERN
    }

    private int id;
    private int position;
    private int mimetypeId;
    private String content;
    private String dataText;
    private Category category;
    private Type type;
    private ItemData data;

    public Item3(Cursor c) {
        id = c.getInt(c.getColumnIndexOrThrow(COLUMN_ITEM_ID));
        // The position is the value of the column the list is ordered by, as the prev/next queries compare it.
        position = c.getInt(c.getColumnIndexOrThrow(AppSettings.INSTANCE.isDisplayOrderAlphabet() ? "abc_pos" : "pos"));
        mimetypeId = c.getInt(c.getColumnIndexOrThrow("mimetype_id"));
        content = c.getString(c.getColumnIndexOrThrow("content"));
        dataText = c.getString(c.getColumnIndexOrThrow("data"));
        category = new Category(c);
        parseData();
    }

    /** Search results are built with a second argument, which changes nothing in the row. */
    public Item3(Cursor c, int mode) {
        this(c);
    }

    protected Item3(Parcel in) {
        id = in.readInt();
        position = in.readInt();
        mimetypeId = in.readInt();
        content = in.readString();
        dataText = in.readString();
        category = new Category(in.readInt(), in.readString(), in.readInt(), in.readInt());
        parseData();
    }

    /**
     * The mimetype name picks both the type and the dump layout; the column that a layout skips holds
     * its infoboxes.
     */
    private void parseData() {
        String typeName = ItemRepository.INSTANCE.getTypeName(mimetypeId);
        ItemDataDumper dumper = new ItemDataDumper(dataText);
        switch (typeName) {
            case "basic": type = Type.WORD; data = new WordItemData(); dumper.dumpBasic(data); dumper.parseInfoBoxes("g"); break;
            case "verb": type = Type.WORD; data = new WordItemData(); dumper.dumpVerb(data); dumper.parseInfoBoxes("f"); break;
            case "adjective": type = Type.WORD; data = new WordItemData(); dumper.dumpAdjective(data); dumper.parseInfoBoxes("f"); break;
            case "phrase": type = Type.WORD; data = new WordItemData(); dumper.dumpPhrase(data); dumper.parseInfoBoxes("g"); break;
            case "sentence": type = Type.SENTENCE; data = new ItemDataSentence(); dumper.dumpSentence(data); dumper.parseInfoBoxes("g"); break;
            case "idiom": type = Type.PATTERN; data = new ItemDataSentence(); dumper.dumpIdiom(data); dumper.parseInfoBoxes("f"); break;
            default: type = Type.ELEMENTRY; data = new ItemDataElementary(); dumper.dumpOther(data); dumper.parseInfoBoxes("f"); break;
        }
        data.setType(mimetypeId);
    }

    public int getId() { return id; }

    public int getCategoryId() { return category.getId(); }

    public Category getCategory() { return category; }

    public int getPosition() { return position; }

    public String getContent() { return content; }

    public Type getType() { return type; }

    public ItemData getData() { return data; }

    /** The parts shown below the item's title: its examples, "sentence|meaning|..." one a part. */
    public List<String> getParts() { return data.getExampleList(); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(position);
        dest.writeInt(mimetypeId);
        dest.writeString(content);
        dest.writeString(dataText);
        dest.writeInt(category.getId());
        dest.writeString(category.getName());
        dest.writeInt(category.getPos());
        dest.writeInt(category.getSize());
    }

    public static final Creator<Item3> CREATOR = new Creator<Item3>() {
        @Override
        public Item3 createFromParcel(Parcel in) { return new Item3(in); }

        @Override
        public Item3[] newArray(int size) { return new Item3[size]; }
    };
}
