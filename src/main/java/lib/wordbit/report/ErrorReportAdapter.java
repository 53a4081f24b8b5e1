/*
 * Lists checkable error-report reasons for a single item in a RecyclerView. refreshData picks the
 * reason strings by item type, adds up to two more when InputCapability enables them, and stores
 * each one as a map with "title" and "checked" set to "0". Binding shows the title and a check
 * mark taken from "checked". Tapping a row flips that value and redraws the list. getData returns
 * the live list, so a caller can read which reasons were ticked.
 */
package lib.wordbit.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.wordbit.R;
import lib.wordbit.data.data3.Item3;

import unnamed.InputCapability;
import unnamed.ThemeHelper;

public class ErrorReportAdapter extends RecyclerView.Adapter<ErrorReportAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout_item;
        public CheckedTextView checkboxText;
        public View underline;

        public ViewHolder(View view) {
            super(view);

            layout_item = (LinearLayout) view.findViewById(R.id.layout_item);
            checkboxText = (CheckedTextView) view.findViewById(android.R.id.checkbox);
            underline = view.findViewById(R.id.underline);
        }

        /**
         * Runs on every bind, so recycled rows always pick up the current theme colors and check
         * icon.
         */
        public void applyTheme() {
            ThemeHelper.styleItemBackground(layout_item, checkboxText);
            checkboxText.setCheckMarkDrawable(ThemeHelper.getCheckboxIcon());
            underline.setBackgroundColor(ThemeHelper.getDividerListColor());
        }
    }

    public Context mContext;

    /**
     * Each entry is a HashMap<String, String> with "title" and "checked" keys; onBindViewHolder
     * casts entries to that type.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Holds only the holder that was bound last; it is overwritten on every bind.
     */
    private ViewHolder mHolder;
    private Item3 mItem;

    public ErrorReportAdapter(Context context, Item3 item) {
        this.mContext = context;
        this.mItem = item;
    }

    /**
     * Puts the same map back at the same index and then redraws every row, not just the changed
     * one.
     */
    private void updateData(int position, HashMap<String, String> map) {
        mList.remove(position);
        mList.add(position, map);
        notifyDataSetChanged();
    }

    public List<Object> getData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Appends without clearing, so a second call repeats every reason. For an ELEMENTRY item with
     * both optional reasons enabled, one call gives 5 rows and two calls give 10.
     */
    public void refreshData() {
        Context context = mContext;
        List<String> reportList = new ArrayList<>();
        // ELEMENTRY items get 3 reasons, SENTENCE 2 and PATTERN 3; any other type gets the
        // 6-reason general set.
        if (mItem.getType() == Item3.Type.ELEMENTRY) {
            reportList.add(context.getString(R.string.error_report1));
            reportList.add(context.getString(R.string.error_report2));
            reportList.add(context.getString(R.string.error_report6));
        } else if (mItem.getType() == Item3.Type.SENTENCE) {
            reportList.add(context.getString(R.string.error_report4));
            reportList.add(context.getString(R.string.error_report5));
        } else if (mItem.getType() == Item3.Type.PATTERN) {
            reportList.add(context.getString(R.string.error_report8));
            reportList.add(context.getString(R.string.error_report9));
            reportList.add(context.getString(R.string.error_report10));
        } else {
            reportList.add(context.getString(R.string.error_report1));
            reportList.add(context.getString(R.string.error_report2));
            reportList.add(context.getString(R.string.error_report3));
            reportList.add(context.getString(R.string.error_report4));
            reportList.add(context.getString(R.string.error_report5));
            reportList.add(context.getString(R.string.error_report7));
        }

        if (InputCapability.instance.isReport11Enabled()) {
            reportList.add(context.getString(R.string.error_report11));
        }

        if (InputCapability.instance.isReport12Enabled()) {
            reportList.add(context.getString(R.string.error_report12));
        }

        for (String title : reportList) {
            // The map is created as a HashMap because the bind step casts each entry to that
            // class.
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", title);
            map.put("checked", "0");
            mList.add(map);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        mHolder = holder;
        holder.applyTheme();
        final HashMap<String, String> map = (HashMap<String, String>) mList.get(position);
        mHolder.checkboxText.setText(map.get("title"));
        // Only the exact string "1" counts as checked.
        boolean isChecked = map.get("checked").contentEquals("1");
        mHolder.checkboxText.setChecked(isChecked);

        // Setting OnClickListener
        mHolder.layout_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // toggle the checked state
                boolean isChecked = !map.get("checked").contentEquals("1");
                map.put("checked", isChecked ? "1" : "0");

                // Update data
                updateData(position, map);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_err_report, parent, false);

        return new ViewHolder(view);
    }
}
