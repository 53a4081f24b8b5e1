/*
 * Base RecyclerView adapter for a reorderable list of items stored only as integer ids in mList.
 * On each bind the id is resolved to an Item3 through ItemRepository and its formatted content is
 * shown, with a delete button visible only in edit mode. Dragging starts from a row's move handle
 * through an ItemDragListener set by the owner. The resulting moves arrive in onMoved, which
 * reorders mList to match the screen. Subclasses supply refreshData to reload the list.
 */
package lib.wordbit.editedlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.wordbit.R;
import lib.wordbit.data.data3.Item3;

import unnamed.ItemRepository;
import unnamed.TextFormatter;
import unnamed.ThemeHelper;

public abstract class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> implements
    ItemTouchHelperCallback.ItemMoveListener {
    public Activity mActivity;
    /**
     * Holds whichever holder was bound most recently; onBindViewHolder overwrites it on every
     * call.
     */
    public ViewHolder mHolder;
    public List<Integer> mList = new ArrayList<>();

    /**
     * Read only in onBindViewHolder, so changing it affects a row's delete button only once that
     * row is rebound.
     */
    public boolean mIsEditMode = false;
    public ItemDragListener mItemDragListener;
    public int mLevel;

    public ContentAdapter(Activity activity, int level) {
        mActivity = activity;
        mLevel = level;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Removing then inserting shifts the item in one step: with ids [a, b, c], moving 0 to 2
        // gives [b, c] and then [b, c, a]. Equal positions skip both the change and the
        // notification.
        if (fromPosition != toPosition) {
            Integer itemId = mList.remove(fromPosition);
            mList.add(toPosition, itemId);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        mHolder = holder;

        mHolder.applyTheme();
        // The touch listener is set again on each bind, replacing the one left from the holder's
        // previous row.
        mHolder.bindDargEvent();

        Integer itemId = mList.get(position);
        Item3 item = ItemRepository.INSTANCE.findItemById(itemId);

        String text = TextFormatter.INSTANCE.formatText(item.getContent());

        if (mIsEditMode) {
            mHolder.button_delete.setVisibility(View.VISIBLE);
        } else {
            mHolder.button_delete.setVisibility(View.GONE);
        }

        mHolder.text_item.setText(text);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_edited_list, parent, false);
        return new ViewHolder(view);
    }

    public void removeAt(int position) {
        try {
            mList.remove(position);
            notifyItemRemoved(position);
            // Rows after the removed one shift down a position, so they are refreshed as well. If
            // position is out of range, remove throws before any notification and the exception is
            // ignored, leaving the list and adapter unchanged.
            notifyItemRangeChanged(position, mList.size());
        } catch (IndexOutOfBoundsException e) {
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout_item;
        public ImageButton button_delete;
        public TextView text_item;
        public ImageView image_item_move;
        public View underline;

        public ViewHolder(View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            button_delete = itemView.findViewById(R.id.button_delete);
            text_item = itemView.findViewById(R.id.text_item);
            image_item_move = itemView.findViewById(R.id.image_item_move);
            underline = itemView.findViewById(R.id.underline);
        }

        // Starts a drag as soon as the move handle is pressed.
        private void bindDargEvent() {
            image_item_move.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN starts a drag, and only when a listener is set; returning
                    // true consumes every event on the handle either way.
                    if (mItemDragListener != null) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            mItemDragListener.onStartDrag(ViewHolder.this);
                        }
                    }
                    return true;
                }
            });
        }

        public void applyTheme() {
            ThemeHelper.styleItemBackground(layout_item, text_item);
            underline.setBackgroundColor(ThemeHelper.getDividerListColor());
        }
    }


    public interface ItemDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    public abstract void refreshData(boolean isDrawProgressBarEveryTime);

    public void setDragListener(ItemDragListener listener) {
        mItemDragListener = listener;
    }
}
