/*
 * Runs a search drawer with four panels, of which one is shown at a time: history, autocomplete
 * suggestions, full results and a no-result message. Typing two or more characters starts an
 * autocomplete query through the presenter with mSearchAutoListener. The search key or the search
 * button starts a full query with mSearchResultListener, and scrolling to the bottom loads further
 * pages. The WORD or MEAN mode picks the presenter method. A remote-config fetch decides whether
 * the mode tabs are shown; the answer is stored in preferences and applied on the next onResume.
 * mPresenter and the public view fields must be assigned before the lifecycle calls and initView
 * use them.
 */
package lib.wordbit.search;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.List;

import lib.wordbit.R;
import lib.wordbit.data.data3.Item3;
import lib.wordbit.search.history.HistoryAdapter2;

import unnamed.ActivityStack;
import unnamed.CategorySelection;
import unnamed.FirebaseEventLogger;
import unnamed.FontHelper;
import unnamed.FormatUtil;
import unnamed.Logger2;
import unnamed.PreferenceStore;
import unnamed.SearchPresenter;
import unnamed.ThemeHelper;
import unnamed.ToastUtil;

public class SearchDrawerFragment extends Fragment implements SearchPresenter.SearchView {

    public LinearLayout layout_search_result;
    public LinearLayout layout_search_result_nothing;
    public LinearLayout layout_history;
    public LinearLayout layout_search_auto;
    public TextView text_search_total_count;
    public TextView text_search_result_nothing;
    public RecyclerView list_search_result;
    public RecyclerView list_history;
    public RecyclerView list_search_auto;
    public AutoCompleteView view_auto_search;
    public ImageButton button_search;

    private HistoryAdapter2 mHistoryAdapter;
    private SearchResultAdapter mSearchResultAdapter;
    private SearchResultAdapter mAutoAdapter;

    public SearchPresenter mPresenter;
    private View mBaseView;

    private String mSearchedWord = "";
    /**
     * Page of the current full search: a full search starts at 1 and scroll paging raises it. It
     * stays 0 before any full search.
     */
    private int mPage = 0;

    public enum SearchMode {
        WORD,
        MEAN
    }
    public SearchMode mMode = SearchMode.WORD;

    public RelativeLayout tab_mean;
    public RelativeLayout tab_word;
    public LinearLayout drawerTabMenu;

    public TextView text_tab_word;
    public TextView text_tab_mean;

    public TextView text_result_more;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize calls mPresenter.attach, so mPresenter must be set before onCreate runs.
        initialize();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_drawer, container, false);

        mBaseView = view;

        return view;
    }


    /**
     * initHistoryList must run before any search, because search refreshes mHistoryAdapter.
     */
    public void initView() {
        // Adapters are created before initSearchType so that any later search finds them in place.
        initAutoSearch();
        initSearchResultList();
        initHistoryList();

        initSearchType();
    }

    public void initSearchType(){


        try {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // An empty builder, so the default remote-config settings apply.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            // The fetch runs asynchronously; isMulti and the stored preference change only when it
            // completes, and the tab menu reflects the result only on the next onResume.
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {

                            final String lang = ActivityStack.INSTANCE.getSettings().getLanguageCode();
                            // The key is the language code plus a suffix, for example "en" gives
                            // "en_search_type".
                            final String configName = lang + "_search_type";

                            Logger2.log("jdoe","mFirebaseRemoteConfig.getBoolean(configName)  "+mFirebaseRemoteConfig.getBoolean(configName));

                            // getBoolean returns false for a key the config does not define, which
                            // leaves the tabs hidden.
                            isMulti = mFirebaseRemoteConfig.getBoolean(configName);

                            PreferenceStore.putBoolean("MultiSearch", isMulti);

                            Logger2.log("jdoe","mFirebaseRemoteConfig.isMulti  "+isMulti);
                        }
                    });
        }catch (Exception e){

        }
    }

    public boolean isMulti = false;

    private void applyTheme() {
        FontHelper.applyBoldFont(text_tab_word, "font/Quicksand-Bold.ttf");
        FontHelper.applyBoldFont(text_tab_mean, "font/Quicksand-Bold.ttf");
    }
    @Override
    public void onResume() {
        super.onResume();
        applyTheme();
        // Reads the stored flag rather than isMulti, so a fetch that finishes after this resume
        // takes effect on the next one.
        initMultiSearch();
    }



    private TextWatcher mSearchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) { }

        @Override
        public void afterTextChanged(Editable s) {
            // After trimming, fewer than two characters brings back history: "a" shows history,
            // while "ab" starts an autocomplete query.
            final String word = view_auto_search.getText().toString().trim();

            if (!TextUtils.isEmpty(word) && word.length() > 1) {
                searchAuto(word);
            } else {
                showHistory();
            }
        }
    };

    public void onClickTabWord() {
        initSearchDrawer(SearchMode.WORD);
    }

    public void onClickTabMean() {
        initSearchDrawer(SearchMode.MEAN);
    }

    public void initSearchDrawer() {
        initSearchDrawer(SearchMode.WORD);
    }

    /**
     * Clearing the text also fires the watcher, which shows history; setMode then updates the tab
     * selection before history is shown again explicitly.
     */
    public void initSearchDrawer(SearchMode mode) {
        view_auto_search.setText("");
        setMode(mode);
        showHistory();
    }

    private void initMultiSearch(){


        // Defaults to false, so the tabs stay hidden until a completed fetch has stored true.
        if(PreferenceStore.getBoolean("MultiSearch",false)) {
            drawerTabMenu.setVisibility(View.VISIBLE);
        }else{
            drawerTabMenu.setVisibility(View.GONE);
        }
    }


    private void initAutoSearch() {
        view_auto_search.addTextChangedListener(mSearchTextWatcher);

        final TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is handled; other actions return false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String word = view_auto_search.getText().toString().trim();
                    // Starts a fresh first page and records the word in history.
                    search(word, true, 1);
                    hideKeyboard();
                    handled = true;
                }

                return handled;
            }
        };

        view_auto_search.setOnEditorActionListener(editorListener);

        // instanceof is false for null, so with no list assigned mAutoAdapter stays unset.
        if (list_search_auto instanceof RecyclerView) {
            mAutoAdapter = new SearchResultAdapter(this);
            list_search_auto.setAdapter(mAutoAdapter);
        }
    }

    /**
     * Total hit count reported by the last full-search result, used for scroll paging and the
     * "more" label.
     */
    private int mResultTotalCount = 0;

    private void initSearchResultList() {
        if (list_search_result instanceof RecyclerView) {
            mSearchResultAdapter = new SearchResultAdapter(this);
            list_search_result.setAdapter(mSearchResultAdapter);
        }

        // The scroll listener uses an API 23 call, so on older versions no further pages are
        // loaded by scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            list_search_result.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // load the next page once the list is scrolled to the bottom
                    boolean isTop = !list_search_result.canScrollVertically(-1);
                    boolean isBottom = !list_search_result.canScrollVertically(1);

                    final int resultCount = mSearchResultAdapter.getItemCount();
                    // The list must be scrolled away from the top, sit at the bottom and hold
                    // fewer rows than the total. For example, with a total of 45 and 20 loaded,
                    // reaching the bottom requests the next page.
                    if (!isTop && isBottom && mResultTotalCount > resultCount) {
                        // Page is at least 1 only after a full search, so scrolling before one
                        // never pages.
                        if (mPage >= 1) {
                            ++mPage;
                            // Later pages skip adding to history; search passes mPage on to
                            // searchByMean.
                            search(mSearchedWord, false, mPage);
                        }
                    }
                }
            });
        }
    }

    private void initHistoryList() {
        if (list_history instanceof RecyclerView) {
            mHistoryAdapter = new HistoryAdapter2(this);
            list_history.setAdapter(mHistoryAdapter);
            mHistoryAdapter.refreshData();
        }
    }

    public SearchListener mSearchAutoListener = new SearchListener() {
        @Override
        public void onSearchResult(int totalResult, List<Item3> items) {
            // An autocomplete query with no hits shows the no-result message instead of an empty
            // suggestion list.
            if (totalResult > 0) {
                showSearchAuto();
                mAutoAdapter.refreshData(items, mSearchedWord);
            } else {
                showSearchResult(true);
                showSearchResultNothing(mSearchedWord);
            }
        }

        @Override
        public void onSearchError() {
            ToastUtil.instance.showErrorToast(R.string.send_report_error, Toast.LENGTH_SHORT);
        }
    };

    public SearchListener mSearchResultListener = new SearchListener() {
        @Override
        public void onSearchResult(int totalCount, List<Item3> items) {
            // The stored total drives both scroll paging and the "more" label.
            mResultTotalCount = totalCount;

            if (mResultTotalCount > 0) {
                showSearchResult(false);
                text_search_total_count.setText(String.format(getString(R.string.search_total_result_count), totalCount));

                // Page 1 replaces the rows and later pages are appended.
                if (mPage == 1) {
                    mSearchResultAdapter.refreshData(items, mSearchedWord);
                } else {
                    mSearchResultAdapter.addData(items);
                }

                updateMoreButton();
            } else {
                showSearchResult(true);
                showSearchResultNothing(mSearchedWord);
            }

            hideKeyboard();
        }

        private void updateMoreButton() {
            // Remaining hits equal the total minus the rows loaded; for example 45 − 20 gives "25
            // more" and shows the label, while 0 or less hides it.
            int count = mResultTotalCount - mSearchResultAdapter.getItemCount();

            text_result_more.setText(count + " more");

            if (count > 0) {
                text_result_more.setVisibility(View.VISIBLE);
            } else {
                text_result_more.setVisibility(View.GONE);
            }
        }

        @Override
        public void onSearchError() {
            ToastUtil.instance.showErrorToast(R.string.send_report_error, Toast.LENGTH_SHORT);
        }
    };

    public void onClickDeleteAll() {
        CategorySelection.instance.clearHistory();
        // The history list is reloaded so it matches the cleared history.
        mHistoryAdapter.refreshData();
    }

    public void onClickButtonClose() {
        ActivityStack.INSTANCE.setSearchDrawerVisible(false);
    }

    public void onClickButtonSearch() {
        final String word = view_auto_search.getText().toString().trim();
        search(word, true, 1);

        FirebaseEventLogger.INSTANCE.logEvent("action_click_search");
    }

    public void search(final String searchWord, final boolean addHistory, final int page) {
        search(searchWord, addHistory, page, false);
    }

    /**
     * An empty word shows an input hint and returns before any state changes; the word must be
     * non-null.
     */
    private void search(final String searchWord, final boolean addHistory, final int page, final boolean searchEveryCase) {
        if (searchWord.length() == 0) {
            ToastUtil.instance.showToast(R.string.search_text_input_hint, Toast.LENGTH_SHORT);

            return;
        }

        // mSearchedWord and mPage are shared with paging and the result listeners, so they are set
        // before the query starts.
        mSearchedWord = searchWord;
        mPage = page;

        if (addHistory) {
            CategorySelection.instance.addHistory(searchWord);
        }

        // searchEveryCase forces a word search whatever the mode; the public overload always
        // passes false.
        if (searchEveryCase || mMode == SearchMode.WORD) {
            mPresenter.searchByWord(searchWord, mSearchResultListener);
        } else {
            mPresenter.searchByMean(searchWord, page, mSearchResultListener);
        }

        // Needs mHistoryAdapter, which initHistoryList creates, so initView must have run first.
        mHistoryAdapter.refreshData();
    }

    private void searchAuto(final String searchWord) {
        // Autocomplete sets the same shared word that the listeners highlight and that scroll
        // paging reuses.
        mSearchedWord = searchWord;
        if (searchWord.length() > 1) {
            if (mMode == SearchMode.WORD) {
                mPresenter.searchByWord(searchWord, mSearchAutoListener);
            } else {
                // Meaning autocomplete always asks for page 0.
                mPresenter.searchByMean(searchWord, 0, mSearchAutoListener);
            }
        }
    }

    private void showSearchResult(boolean isEmpty) {
        // Without a result layout, nothing else is changed.
        if (layout_search_result == null) {
            return;
        }

        // True shows the no-result panel and false shows the results; either way history and
        // autocomplete are hidden.
        if (isEmpty) {
            layout_search_result.setVisibility(View.GONE);
            layout_search_result_nothing.setVisibility(View.VISIBLE);
        } else {
            layout_search_result.setVisibility(View.VISIBLE);
            layout_search_result_nothing.setVisibility(View.GONE);
        }

        layout_history.setVisibility(View.GONE);
        layout_search_auto.setVisibility(View.GONE);
    }

    private void showSearchResultNothing(String word) {
        final int highlightColor = ThemeHelper.getNorColor();
        final String formatted = String.format(getString(R.string.search_no_result_with_word), word);
        // Every occurrence of the searched word inside the formatted message is highlighted in the
        // theme color.
        final SpannableString result = FormatUtil.highlightWords(formatted, new String[] {mSearchedWord}, text_search_result_nothing.getCurrentTextColor(), highlightColor, false);

        text_search_result_nothing.setText(result);
    }


    private void showHistory() {
        layout_search_result.setVisibility(View.GONE);
        layout_search_result_nothing.setVisibility(View.GONE);
        layout_history.setVisibility(View.VISIBLE);
        layout_search_auto.setVisibility(View.GONE);
    }

    private void showSearchAuto() {
        layout_search_result.setVisibility(View.GONE);
        layout_search_result_nothing.setVisibility(View.GONE);
        layout_history.setVisibility(View.GONE);
        layout_search_auto.setVisibility(View.VISIBLE);
    }

    private void initialize() {
        mPresenter.attach(this);
    }

    /**
     * Exactly one of the two tabs ends up selected, matching the mode.
     */
    private void setMode(SearchMode mode) {
        mMode = mode;

        if (mMode == SearchMode.WORD) {
            tab_word.setSelected(true);
            tab_mean.setSelected(false);
        } else {
            tab_word.setSelected(false);
            tab_mean.setSelected(true);
        }
    }

    public SearchMode getMode() {
        return mMode;
    }

    public void hideKeyboard() {
        // getActivity must be non-null, so this only works while the fragment is attached; the
        // search button's window token is used to close the keyboard.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(button_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Receives presenter results: a total hit count with the items of the requested page, or an
     * error.
     */
    public interface SearchListener {
        public void onSearchResult(int totalCount, List<Item3> items);
        public void onSearchError();
    }
}
