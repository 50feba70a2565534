package androidx.databinding;

/**
 * The component type ViewDataBinding and DataBindingUtil name, as the data-binding compiler would
 * write it for an app whose layouts use no instance binding adapters: it has no members.
 */
public interface DataBindingComponent {
}
