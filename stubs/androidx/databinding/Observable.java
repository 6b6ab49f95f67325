// Stand-in for androidx.databinding.Observable (databinding-common/-runtime; the runtime is served by no registry).
package androidx.databinding;

/** An object whose bindable properties can be watched through property-change callbacks. */
public interface Observable {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    /** Called when a property of an Observable changes; propertyId 0 means all properties. */
    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
