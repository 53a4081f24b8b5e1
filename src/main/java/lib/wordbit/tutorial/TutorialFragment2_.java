/*
 * Adds view lookup and view binding to TutorialFragment2. During onCreate its own notifier is
 * installed and the fragment registers as a listener. onCreateView keeps the root view for
 * internalFindViewById. onViewCreated notifies the listener, and onViewChanged then assigns the
 * four views, sets the three button click handlers and calls initView.
 */
package lib.wordbit.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.wordbit.R;

/**
 * Wraps TutorialFragment2 with view lookup and a view-changed callback that binds the page's views
 * and clicks, then runs initView.
 */
public final class TutorialFragment2_ extends TutorialFragment2 implements HasViews, OnViewChangedListener {
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept so internalFindViewById can search it. Before this, and after
        // onDestroyView, lookups return null.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that lookups after the view is destroyed return null instead of searching a
        // stale view.
        this.contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated, so view binding and initView come after the base
        // work.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed only while the base onCreate runs, so this
        // fragment's registration lands in it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All four views are assigned before any listener is set or initView runs, so initView
        // sees them bound. A missing button id would fail when its click handler is set.
        setButton_start(hasViews.internalFindViewById(R.id.button_start));
        setButton_skip(hasViews.internalFindViewById(R.id.button_skip));
        setImage_tutorial(hasViews.internalFindViewById(R.id.image_tutorial));
        setButton_end(hasViews.internalFindViewById(R.id.button_end));
        getButton_start().setOnClickListener(view -> onClickButtonStart());
        getButton_skip().setOnClickListener(view -> onClickButtonSkip());
        getButton_end().setOnClickListener(view -> onClickButtonEnd());
        initView();
    }
}
