/*
 * Shows search results in a RecyclerView, each row with the item's category, its content and its
 * meaning, and colours the first case-insensitive match of mSearchWord. refreshData replaces the
 * rows and the search word, while addData appends rows and keeps the word. onBindViewHolder fills
 * a row, stores it in mHolder and then calls updateMatchTextHighlight, which works only on
 * mHolder. In word mode only the content line is highlighted; otherwise the meanings are also
 * turned into numbered text and highlighted when they contain the word. A tap on a row opens an
 * item popup carrying the ids of every listed result.
 */
package lib.wordbit.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.wordbit.R;
import lib.wordbit.data.data3.Item3;

import unnamed.ActivityStack;
import unnamed.FormatUtil;
import unnamed.TextFormatter;
import unnamed.ThemeHelper;
import unnamed.WordItemData;

public class SearchResultAdapter
        extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder>{

    private List<Item3> mList = new ArrayList<>();
    /**
     * The holder most recently bound; updateMatchTextHighlight reads it, so it must be set before
     * that call.
     */
    public ViewHolder mHolder;

    /**
     * Stays null when the constructor gets a fragment of another type, yet
     * updateMatchTextHighlight calls getMode on it whenever mSearchWord is not empty.
     */
    public SearchDrawerFragment mFragment;
    public String mSearchWord;

    public SearchResultAdapter(Fragment fragment) {
        if (fragment instanceof SearchDrawerFragment)
            this.mFragment = (SearchDrawerFragment) fragment;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        this.mHolder = holder;
        Item3 data = mList.get(pos);
        holder.mItem = data;
        // A null entry leaves the holder's views as they were.
        if (data != null) {
            String content = FormatUtil.format(holder.mItem.getData().getMeaningText());
            String cateTitle = holder.mItem.getCategory().getName();
            holder.text_category.setText(cateTitle);

            // Rows with no meaning text hide the meaning line completely instead of showing an
            // empty line.
            if (!TextUtils.isEmpty(content)){
                holder.text_mean.setVisibility(View.VISIBLE);
                holder.text_mean.setText(content);
            } else{
                holder.text_mean.setVisibility(View.GONE);
            }
            // Runs after the plain meaning is set, so a highlighted meaning can replace it.
            updateMatchTextHighlight();
        }
    }

    /**
     * Turns a quoted list into numbered text, e.g. ["a","b"] becomes "① a ② b". The first nine
     * parts take a circled numeral, later ones their number in brackets, e.g. "(10)".
     */
    private String addCountMeaning(String str) {
        str = str.replace("[\"", "");
        str = str.replace("\"]", "");

        // Parts are split on every comma, so ["a","b","c"] gives three parts numbered ①, ② and ③.
        String[] strSplit = str.split(",");
        String[] count = new String[]{"①","②","③","④","⑤","⑥","⑦","⑧","⑨"};
        String result = null;

        for (int i=0; i<strSplit.length; i++) {
            String number = i < count.length ? count[i] : "(" + (i + 1) + ")";
            // result starts as null, so the first part gets no leading space and later parts are
            // joined with one.
            if (result  == null)
                result = number + " " + strSplit[i].replace("\"", "");
            else
                result = result + " "+ number + " " + strSplit[i].replace("\"", "");
        }
        return result;
    }

    /**
     * The match is searched in a lowercased copy, but the span is placed on the original text at
     * the same offsets. With "Apple Pie" and "pie", the match is found at 6, and characters 6 to 9
     * of "Apple Pie" are coloured.
     */
    private SpannableString convertSnippetToWord(String text) {
        String content = text;

        content = content.toLowerCase();
        String lowerCaseSearch = mSearchWord.toLowerCase();

        SpannableString str = new SpannableString(text);
        // 검색어 첫 글자 찾기
        int from_pos = content.toLowerCase().indexOf(lowerCaseSearch);
        // indexOf returns -1 when there is no match; the text is then returned without any span.
        if (from_pos >= 0) {
            int to_pos = from_pos + mSearchWord.length();

            // 검색어를 찾음
            str.setSpan(new ForegroundColorSpan(ThemeHelper.getNorColor())
                    , from_pos, to_pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return str;
    }

    /** 검색 단어 컬러 설정 */
    private void updateMatchTextHighlight() {
        int norColor = ThemeHelper.getNorColor();

        Item3 item = mHolder.mItem;
        // Falls back to the item's own content, unless the data is a WordItemData, whose formatted
        // word is shown instead.
        String content = item.getContent();

        if (item.getData()instanceof WordItemData) {
            WordItemData word = (WordItemData) item.getData();
            content = TextFormatter.INSTANCE.format(word.getWord());
        }

        if (!TextUtils.isEmpty(content)) {
            content.toLowerCase();
        }

        // With an empty or null search word, neither the content nor the meaning line is changed
        // here.
        if (!TextUtils.isEmpty(mSearchWord)) {
            String search = mSearchWord.toLowerCase();

            // Word mode highlights only the content line; any other mode also numbers and
            // highlights the meanings.
            if (mFragment.getMode() == SearchDrawerFragment.SearchMode.WORD) {
                mHolder.text_content.setText(convertSnippetToWord(content));
            } else {
                int from_pos;
                mHolder.text_content.setText(convertSnippetToWord(content));

                // 뜻 설정
                String mean = addCountMeaning(TextUtils.join(",", mHolder.mItem.getData().getMeanings()));
                if (!TextUtils.isEmpty(mean)){
                    String lowerMean = mean.toLowerCase();
                    // Only a matching meaning replaces the text; otherwise text_mean keeps the
                    // plain meaning set in onBindViewHolder.
                    if (lowerMean.contains(search)){
                        from_pos = lowerMean.indexOf(search);
                        int to_pos = from_pos + mSearchWord.length();
                        SpannableString str = new SpannableString(mean);
                        str.setSpan(new ForegroundColorSpan(norColor), from_pos, to_pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mHolder.text_mean.setText(str);
                    }
                }
            }
        }
    }

    /**
     * Replaces all rows and the search word together, so highlights always refer to the query that
     * produced the rows.
     */
    public void refreshData(List<Item3> datas, String mSearchWord) {
        this.mSearchWord = mSearchWord;
        mList.clear();
        mList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of rows and keeps the current search word. notifyDataSetChanged
     * rebinds every row, not just the new ones.
     */
    public void addData(List<Item3> datas) {
        mList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // 어뎁터뷰에 레이아웃 연결한다.
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.item_searh_result, viewGroup, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public Item3 mItem;
        public TextView text_category;
        public TextView text_content;
        public LinearLayout layout_item;
        public TextView text_mean;

        public ViewHolder(View v) {
            super(v);
            text_content = v.findViewById(R.id.text_content);
            text_mean = v.findViewById(R.id.text_mean);
            text_category = v.findViewById(R.id.text_category);
            layout_item = v.findViewById(R.id.layout_item);

            layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("item_id", mItem.getId());
                    bundle.putInt("icon", R.drawable.search_white);
                    bundle.putInt("title", R.string.search_result_popup_title);
                    // prev / next in the popup walk the listed results
                    ArrayList<Integer> ids = new ArrayList<>();
                    // The id list is built from the rows at tap time, so it includes rows added by
                    // addData.
                    for (Item3 item : mList) ids.add(item.getId());
                    bundle.putIntegerArrayList("list", ids);
                    ActivityStack.INSTANCE.showItemPopup(bundle);
                }
            });
        }
    }
}
