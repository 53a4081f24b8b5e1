/*
 * Keeps the search drawer's view fields, click handlers and presenter tied to the fragment's
 * lifecycle, on top of SearchDrawerFragment. onCreate swaps in this instance's
 * OnViewChangedNotifier so that init_ registers the fragment on it and creates mPresenter, then
 * restores the previous notifier. onCreateView stores the inflated root in contentView_, and
 * onViewCreated fires the notifier, which calls back onViewChanged to look up every view inside
 * that root, attach the click listeners and finally call initView. onDestroyView clears
 * contentView_ and every bound field again, so lookups return null until a new view exists.
 */
package lib.wordbit.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import lib.wordbit.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import unnamed.SearchPresenterFactory;

public final class SearchDrawerFragment_
    extends SearchDrawerFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is the current notifier (during
     * onCreate) are told when the view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Objects stored by class through putBean and read back by getBean; a class with no entry
     * gives null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * Entry point for creating the fragment with arguments; see Builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs inside onCreate while onViewChangedNotifier_ is the current notifier, which is what
     * makes the static register call attach this fragment to its own notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mPresenter = SearchPresenterFactory.createPresenter(getActivity(), this);
    }

    /**
     * Unchecked cast: the value is whatever putBean stored under that class key.
     */
    public <T> T getBean(Class<T> beanClass) {
        return (T)beans_.get(beanClass);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks only inside contentView_, so any call before onCreateView or after onDestroyView
        // yields null instead of throwing.
        View view;
        if (contentView_ == null) {
            view = null;
        } else {
            view = contentView_.findViewById(id);
        }
        return (T)view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back once this
        // fragment has registered.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs first so mPresenter is already set when the base class's onCreate executes.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root from the base class so internalFindViewById can search it later.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every view field means the fragment no longer holds the destroyed
        // view tree; onViewChanged fills them in again when a new view is created.
        contentView_ = null;
button_search= null;
drawerTabMenu= null;
tab_word= null;
text_tab_word= null;
tab_mean= null;
text_tab_mean= null;
text_search_total_count= null;
text_result_more= null;
view_auto_search= null;
layout_search_auto= null;
layout_search_result= null;
layout_search_result_nothing= null;
text_search_result_nothing= null;
layout_history= null;
list_search_auto= null;
list_search_result= null;
list_history= null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each field is filled from the current root; an id missing from the layout leaves its
        // field null.
        button_search = (ImageButton) finder.internalFindViewById(R.id.button_search);
drawerTabMenu = (LinearLayout) finder.internalFindViewById(R.id.drawerTabMenu);
tab_word = (RelativeLayout) finder.internalFindViewById(R.id.tab_word);
text_tab_word = (TextView) finder.internalFindViewById(R.id.text_tab_word);
tab_mean = (RelativeLayout) finder.internalFindViewById(R.id.tab_mean);
text_tab_mean = (TextView) finder.internalFindViewById(R.id.text_tab_mean);
text_search_total_count = (TextView) finder.internalFindViewById(R.id.text_search_total_count);
text_result_more = (TextView) finder.internalFindViewById(R.id.text_result_more);
view_auto_search = (AutoCompleteView) finder.internalFindViewById(R.id.view_auto_search);
layout_search_auto = (LinearLayout) finder.internalFindViewById(R.id.layout_search_auto);
layout_search_result = (LinearLayout) finder.internalFindViewById(R.id.layout_search_result);
layout_search_result_nothing = (LinearLayout) finder.internalFindViewById(R.id.layout_search_result_nothing);
text_search_result_nothing = (TextView) finder.internalFindViewById(R.id.text_search_result_nothing);
layout_history = (LinearLayout) finder.internalFindViewById(R.id.layout_history);
list_search_auto = (RecyclerView) finder.internalFindViewById(R.id.list_search_auto);
list_search_result = (RecyclerView) finder.internalFindViewById(R.id.list_search_result);
list_history = (RecyclerView) finder.internalFindViewById(R.id.list_history);
        // The close and delete-all buttons are only needed to attach listeners, so they stay local
        // and are not kept as fields.
        View view_button_close = finder.internalFindViewById(R.id.button_close);
        View view_button_delete_all = finder.internalFindViewById(R.id.button_delete_all);

        // Every listener is attached behind a null check, so a layout without that view simply has
        // no handler instead of failing.
        if (view_button_close != null) {
            view_button_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onClickButtonClose();
                }
            });
        }
        if (button_search != null) {
            button_search.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onClickButtonSearch();
                }
            });
        }
        if (tab_word != null) {
            tab_word.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onClickTabWord();
                }
            });
        }
        if (tab_mean != null) {
            tab_mean.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onClickTabMean();
                }
            });
        }
        if (view_button_delete_all != null) {
            view_button_delete_all.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onClickDeleteAll();
                }
            });
        }
        // Called last, after all fields and listeners are in place, so initView can rely on them.
        initView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The base class's onViewCreated runs first; then the notifier calls onViewChanged with
        // this fragment as the finder.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * FragmentBuilder collects arguments in its args bundle; build hands them to a new
     * SearchDrawerFragment_.
     */
    public static class Builder
        extends FragmentBuilder<Builder, SearchDrawerFragment>
    {

        @Override
        public SearchDrawerFragment build() {
            SearchDrawerFragment_ fragment_ = new SearchDrawerFragment_();
            // Arguments are attached before the fragment is returned, so they are readable from
            // its first lifecycle callback.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
