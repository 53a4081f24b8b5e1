/*
 * Subclass of CoverLearningFragment wired in the AndroidAnnotations style, so that the parent's
 * initView runs once the fragment's view exists. During onCreate it briefly installs its own
 * OnViewChangedNotifier, so init_ registers this fragment with that notifier, and then restores
 * the previous notifier. After the parent builds the view, onViewCreated fires the notifier, which
 * reaches onViewChanged and then initView. internalFindViewById searches the kept content view,
 * and builder() creates this subclass with the given arguments.
 */
package lib.wordbit.learning.cover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CoverLearningFragment_ extends CoverLearningFragment implements OnViewChangedListener, HasViews {
    /**
     * Set in onCreateView and cleared in onDestroyView, so view lookups return null outside the
     * view's lifetime.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-to-instance store behind getBean and putBean; getBean returns null for a class never
     * stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static class FragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder, CoverLearningFragment> {
        @Override
        public CoverLearningFragment build() {
            CoverLearningFragment_ fragment_ = new CoverLearningFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    public static FragmentBuilder builder() {
        return new FragmentBuilder();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.contentView_ = super.onCreateView(layoutInflater, viewGroup, bundle);
        return this.contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Called after super so the parent's view setup is finished before initView runs.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T> T getBean(Class<T> cls) {
        // Unchecked cast; the value is whatever putBean stored under this class.
        return (T) this.beans_.get(cls);
    }

    public <T> void putBean(Class<T> cls, T t) {
        this.beans_.put(cls, t);
    }

    @Override // HasViews
    public <T extends View> T internalFindViewById(int i) {
        View view = this.contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The swap must wrap init_, because registerOnViewChangedListener adds this fragment to
        // whichever notifier is current. Restoring the previous notifier afterwards keeps later
        // registrations out of this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override // OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        initView();
    }
}
