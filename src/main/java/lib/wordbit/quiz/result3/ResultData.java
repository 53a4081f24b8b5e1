/*
 * Holds one quiz result (kind, item, word, meaning, related items, a flag and a source) and can be
 * passed as a Parcel. writeToParcel and readFromParcel must keep the same field order: flag, kind
 * ordinal, item, word, source, meaning, items. Any change to one side has to be made on the other.
 */
package lib.wordbit.quiz.result3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lib.wordbit.data.data3.Item3;

import unnamed.QuizMode;

public class ResultData implements Parcelable {

    public String meaning;
    public int flag = 0;
    public QuizMode.Kind kind;
    public Item3 item;
    public String word;
    public String source = "local";
    /**
     * The empty default list matters when reading from a Parcel, because readTypedList fills this
     * existing list; the main constructor replaces it with the caller's list.
     */
    public List<Item3> items = new ArrayList<>();


    public ResultData(QuizMode.Kind kind, Item3 item, String word, String meaning, List<Item3> items) {
        this.kind = kind;
        this.item = item;
        this.word = word;
        this.meaning = meaning;
        this.items = items;
    }

    public ResultData(Parcel in) {
        readFromParcel(in);
    }

    public String getMeaning() {
        return meaning;
    }

    public Item3 getItem() {
        return item;
    }

    /**
     * A null or empty word comes back as "".
     */
    public String getWord() {
        if (TextUtils.isEmpty(word)) {
            return "";
        } else {
            return word;
        }
    }

    public List<Item3> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void readFromParcel(Parcel parcel) {
        flag = parcel.readInt();
        // Kind travels as its ordinal, so the order of the QuizMode.Kind constants must be the
        // same for the writer and the reader.
        kind = QuizMode.Kind.values()[parcel.readInt()];
        item = (Item3) parcel.readValue(Item3.class.getClassLoader());
        word = parcel.readString();
        source = parcel.readString();
        meaning = parcel.readString();
        parcel.readTypedList(items, Item3.CREATOR);
    }

    /**
     * Stores 1 for true and 0 for false.
     */
    public void setFlag(boolean check) {
        if (check) {
            flag = 1;
        } else {
            flag = 0;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.flag);
        // Kind must be non-null here, or ordinal() throws.
        parcel.writeInt(kind.ordinal());
        parcel.writeValue(item);
        parcel.writeString(word);
        parcel.writeString(source);
        parcel.writeString(meaning);
        parcel.writeTypedList(items);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ResultData createFromParcel(Parcel in) {
            return new ResultData(in);
        }

        @Override
        public ResultData[] newArray(int size) {
            return new ResultData[size];
        }

    };
}
