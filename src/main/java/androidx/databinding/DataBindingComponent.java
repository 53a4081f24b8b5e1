package androidx.databinding;

/** The app's binding-adapter component, as the data-binding compiler makes it; no layout here uses an adapter. */
public interface DataBindingComponent {
}
