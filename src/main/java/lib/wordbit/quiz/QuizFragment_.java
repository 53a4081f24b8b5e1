/*
 * Adds view lookup and a view-ready hook on top of QuizFragment using the AndroidAnnotations
 * helper types. During onCreate it installs its own notifier, registers itself with it, and then
 * puts the previous notifier back. onCreateView caches the root view so that internalFindViewById
 * can search it. onViewCreated fires the notifier, which calls onViewChanged and then initView.
 * The nested builder makes instances of this subclass with the builder's arguments attached.
 */
package lib.wordbit.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizFragment_
    extends QuizFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public QuizFragment_() {
    }

    public static QuizFragmentBuilder builder() {
        return new QuizFragmentBuilder();
    }

    /**
     * registerOnViewChangedListener adds this to whichever notifier is current, so this must run
     * while onCreate has onViewChangedNotifier_ installed.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T> T getBean(Class<T> beanClass) {
        return (T)this.beans_.get(beanClass);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView runs and again after onDestroyView clears the cached
        // root.
        if (this.contentView_ == null) {
            return null;
        }
        return (T)this.contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps registrations made by other objects off this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root after the view is destroyed makes later lookups return null rather
        // than stale views.
        this.contentView_ = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.initView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        this.beans_.put(beanClass, bean);
    }

    public static class QuizFragmentBuilder
        extends FragmentBuilder<QuizFragmentBuilder, QuizFragment>
    {

        public QuizFragmentBuilder() {
        }

        @Override
        public QuizFragment build() {
            // Building the subclass rather than QuizFragment is what makes the lifecycle hooks
            // above run; args holds the builder's collected arguments.
            QuizFragment_ fragment_ = new QuizFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
