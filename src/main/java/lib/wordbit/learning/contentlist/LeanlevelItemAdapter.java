package lib.wordbit.learning.contentlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lib.page.core.BaseApplication2;
import lib.wordbit.R;
import lib.wordbit.data.data3.Item3;

import unnamed.CategoryItems;
import unnamed.CategorySelection;
import unnamed.LevelCodes;
import unnamed.TextFormatter;

public class LeanlevelItemAdapter extends BaseItemAdapter {
    /**
     * One map per row, holding that item's content keyed by an integer; updateMainContent displays
     * its values.
     */
    public List<Map<Integer, String>> mContentList = new ArrayList<>();
    /**
     * Position of the current item, taken from CategorySelection; only the row at this position
     * shows the mark.
     */
    private int mItemPos = 0;
    private int mLevel;
    private ItemClickListener mItemListener;

    public interface ItemClickListener {
        void onItemClick(int i);
    }

    public LeanlevelItemAdapter(Item3 currentItem, ItemClickListener listener) {
        // The base listener is passed as null; clicks go through this class's own mItemListener,
        // which hides the base field of the same name.
        super(currentItem, null);
        this.mItemListener = listener;
    }

    @Override // lib.wordbit.learning.contentlist.BaseItemAdapter
    public int refreshData() {
        this.mContentList.clear();
        // Integer.parseInt throws NumberFormatException if the level code is not a decimal
        // integer. The level is kept as an int for the comparisons in updateHeader, then turned
        // back into a string for the lookup.
        this.mLevel = Integer.parseInt(CategorySelection.INSTANCE.getLevelCode());
        this.mContentList = CategoryItems.INSTANCE.getItemsByLevel(String.valueOf(this.mLevel));
        this.mItemPos = CategorySelection.INSTANCE.getPosition();
        return this.mItemPos;
    }

    private void updateCurrentItemMark(int position) {
        boolean isCurrent = position == this.mItemPos;
        // INVISIBLE keeps the mark's space, so row text does not shift between marked and unmarked
        // rows.
        this.mHolder.image_current_mark.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateHeader(int position) {
        Context context = BaseApplication2.getAppContext();
        // True for positions 0, 10, 20 and so on, so each group of ten rows starts with a header;
        // position 10 gives 11 % 10 = 1.
        boolean showsHeader = (position + 1) % 10 == 1;
        if (showsHeader) {
            this.mHolder.text_category.setVisibility(View.VISIBLE);
            // A level matching none of the branches leaves this null, and %s then prints "null".
            String categoryName = null;
            if (this.mLevel == 1) {
                categoryName = context.getString(R.string.dialog_category_toplevel_unknown_title);
            } else if (this.mLevel == 2) {
                categoryName = context.getString(R.string.dialog_category_toplevel_uncertain_title);
            } else if (this.mLevel == 4) {
                categoryName = context.getString(R.string.dialog_category_toplevel_unknown_uncertain_title);
            } else if (this.mLevel == 3) {
                categoryName = context.getString(R.string.dialog_category_toplevel_learned_title);
            } else if (this.mLevel == LevelCodes.CategoryCodes.codeSet.getFavoriteCode()) {
                categoryName = context.getString(R.string.favorite_text);
            } else if (this.mLevel == LevelCodes.CategoryCodes.codeSet.getWrongCode()) {
                categoryName = context.getString(R.string.wrong_text);
            }
            // The count is one-based: position 10 of 25 items reads "(11/25)". Locale.US keeps the
            // digits ASCII.
            this.mHolder.text_category.setText(String.format(Locale.US, "%s (%d/%d)", categoryName, position + 1, this.mContentList.size()));
            return;
        }
        // GONE collapses the header's space in rows without a header.
        this.mHolder.text_category.setVisibility(View.GONE);
    }

    private void updateMainContent(int position) {
        // Every entry writes to the same TextView, so with several entries only the last one the
        // key set yields stays visible. An empty map leaves whatever text the recycled view
        // already held.
        Map<Integer, String> contentMap = this.mContentList.get(position);
        for (Integer key : contentMap.keySet()) {
            String content = contentMap.get(key);
            String formattedContent = TextFormatter.INSTANCE.format(content);
            this.mHolder.text_content.setText(formattedContent);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.mContentList.size();
    }

    @Override // lib.wordbit.learning.contentlist.BaseItemAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(BaseItemAdapter.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        updateHeader(position);
        updateCurrentItemMark(position);
        updateMainContent(position);
        // The listener captures this bind's position; a fresh listener replaces the old one each
        // time the row is rebound.
        this.mHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (LeanlevelItemAdapter.this.mItemListener != null) {
                    LeanlevelItemAdapter.this.mItemListener.onItemClick(position);
                }
            }
        });
    }

    @Override // lib.wordbit.learning.contentlist.BaseItemAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public BaseItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_list, parent, false);
        return new BaseItemAdapter.ViewHolder(v);
    }
}
