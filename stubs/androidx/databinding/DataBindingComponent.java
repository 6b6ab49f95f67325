// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, served by no registry).
package androidx.databinding;

/**
 * Supplies the instance binding adapters of a binding. The app declares no instance adapters, so
 * the generated interface has no getters; bindings receive null or an implementation of it.
 */
public interface DataBindingComponent {
}
