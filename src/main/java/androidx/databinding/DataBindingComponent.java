package androidx.databinding;

/**
 * What the data-binding compiler generates for this app: the component that would hand bindings
 * the instances of non-static binding adapters. The app's binding adapters are all static, so it
 * has no members.
 */
public interface DataBindingComponent {
}
