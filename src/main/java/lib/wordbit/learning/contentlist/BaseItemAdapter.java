/*
 * Abstract RecyclerView adapter that inflates content-list rows and themes each row through
 * ThemeHelper when it is bound. Subclasses implement refreshData, which reloads their data and
 * returns a position. They fill each row through mHolder, which onBindViewHolder sets before
 * subclass code runs. The item and listener given to the constructor are kept in public fields for
 * subclasses to read.
 */
package lib.wordbit.learning.contentlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lib.wordbit.R;
import lib.wordbit.data.data3.Item3;

import unnamed.EndOfListException;
import unnamed.ThemeHelper;

public abstract class BaseItemAdapter extends RecyclerView.Adapter<BaseItemAdapter.ViewHolder> {
    public Item3 mCurrentItem;
    /**
     * Holder of the row most recently bound; subclasses write into it right after calling
     * super.onBindViewHolder, so it only refers to the right row during a bind.
     */
    public ViewHolder mHolder;
    public ItemActionListener mItemListener;

    public interface ItemActionListener {
        void onItemAction(int categoryId, int itemId);
    }

    /**
     * Reloads the adapter's data and returns a position; implementations may throw
     * EndOfListException.
     */
    public abstract int refreshData() throws EndOfListException;

    public BaseItemAdapter(Item3 item3, ItemActionListener listener) {
        this.mCurrentItem = item3;
        this.mItemListener = listener;
    }

    public void notiDataChanged() {
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stored before theming so that subclass helpers reading mHolder act on this row.
        this.mHolder = holder;
        holder.applyTheme();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_list, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Caches the row's views, looked up once when the row is inflated; category_id, key and
     * item_id are not set here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public int category_id;
        public ImageView image_current_mark;
        public String key;
        public RelativeLayout layout_item;
        public TextView text_category;
        public TextView text_content;
        public View underline;
        public int item_id;

        public ViewHolder(View v) {
            super(v);
            this.layout_item = (RelativeLayout) v.findViewById(R.id.layout_item);
            this.text_category = (TextView) v.findViewById(R.id.text_category);
            this.image_current_mark = (ImageView) v.findViewById(R.id.image_current_mark);
            this.text_content = (TextView) v.findViewById(R.id.text_content);
            this.underline = v.findViewById(R.id.underline);
        }

        public void applyTheme() {
            ThemeHelper.styleItemBackground(this.layout_item, this.text_content);
            ThemeHelper.styleSelectedItem(this.text_category, this.text_category);
            this.underline.setBackgroundColor(ThemeHelper.getDividerListColor());
        }
    }
}
