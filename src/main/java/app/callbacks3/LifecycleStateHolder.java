/*
 * An empty ViewModel subclass with no state or behaviour of its own.
 */
package app.callbacks3;

public final class LifecycleStateHolder extends androidx.lifecycle.ViewModel {
}
