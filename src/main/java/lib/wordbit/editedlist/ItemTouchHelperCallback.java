package lib.wordbit.editedlist;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags rows up and down and hands each move to the listener. Drags start from a row's handle
 * (ItemTouchHelper.startDrag), not from a long press; rows are not swiped.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /** Told each time a dragged row passes another. */
    public interface ItemMoveListener {
        void onMoved(int fromPosition, int toPosition);
    }

    private final ItemMoveListener mListener;

    public ItemTouchHelperCallback(ItemMoveListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        mListener.onMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
