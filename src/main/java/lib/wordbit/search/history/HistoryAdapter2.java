/*
 * Lists the stored search history and lets the user repeat or delete a search. refreshData reads
 * every row from CategorySelection.INSTANCE.queryAll(), keeps each row's key_word in a HistoryItem
 * and redraws the list. A tap on a row passes its keyword to the owning SearchDrawerFragment's
 * search. A tap on its icon deletes that keyword and reloads the whole list.
 */
package lib.wordbit.search.history;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.wordbit.R;
import lib.wordbit.search.SearchDrawerFragment;

import unnamed.CategorySelection;

public class HistoryAdapter2
        extends RecyclerView.Adapter<HistoryAdapter2.ViewHolder> {

    private List<HistoryItem> mValues = new ArrayList<>();
    public SearchDrawerFragment mFragment;
    public ViewHolder mHolder;

    public HistoryAdapter2(Fragment fragment) {
        // mFragment stays null for any other fragment type, and the row click handler calls search
        // on it.
        if (fragment instanceof SearchDrawerFragment)
            mFragment = (SearchDrawerFragment) fragment;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void refreshData() {
        // Clears the list first, so every call rebuilds it from the current rows instead of adding
        // to the old ones.
        mValues.clear();
        Cursor cursor = CategorySelection.INSTANCE.queryAll();
        while (cursor.moveToNext()) {
            // Columns are looked up by name on each row, so the query must return columns named
            // _id and key_word.
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String keyWord = cursor.getString(cursor.getColumnIndex("key_word"));
            mValues.add(new HistoryItem(id, keyWord));
        }
        // The cursor is closed after every row has been copied into mValues, so nothing still
        // reads from it afterwards.
        cursor.close();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int pos) {
        this.mHolder = viewHolder;
        HistoryItem data = mValues.get(pos);
        mHolder.mItem = data;
        String content = mHolder.mItem.getKeyWord();
        mHolder.text_item.setText(content);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // 어뎁터뷰에 레이아웃 연결한다.
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_search_history, viewGroup, false);
        return new ViewHolder(v);
    }

    public class ViewHolder
            extends RecyclerView.ViewHolder {

        public LinearLayout layout_item;
        public TextView text_item;
        public ImageView icon_item;
        public HistoryItem mItem;

        public ViewHolder(View v) {
            super(v);
            layout_item = v.findViewById(R.id.layout_item);
            text_item = v.findViewById(R.id.text_item);
            icon_item = v.findViewById(R.id.icon_item);

            layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Searches again with the stored keyword; the handler reads mItem, so it uses
                    // whatever row the holder is currently bound to.
                    mFragment.search(mItem.getKeyWord(), false, 1);
                }
            });
            icon_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by keyword text rather than by row id, then calls refreshData so the
                    // list matches the stored rows again.
                    CategorySelection.INSTANCE.delete(mItem.getKeyWord());
                    refreshData();
                }
            });
        }
    }

    public class HistoryItem {

        public String keyWord;

        /**
         * The id is accepted but not kept; only the keyword is available from a HistoryItem.
         */
        public HistoryItem(int id, String keyWord) {
            this.keyWord = keyWord;
        }

        public String getKeyWord() {
            return keyWord;
        }
    }
}
