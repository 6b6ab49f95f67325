/*
 * An empty ViewModel subclass with no state or behaviour of its own.
 */
package app.callbacks3;

public final class DefaultViewModelHolder extends androidx.lifecycle.ViewModel {
}
