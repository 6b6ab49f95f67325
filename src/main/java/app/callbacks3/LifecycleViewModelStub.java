package app.callbacks3;

/**
 * Lifecycle view model whose constructor builds a MutableLiveData and discards it.
 */
public final class LifecycleViewModelStub extends androidx.lifecycle.ViewModel {

    public LifecycleViewModelStub() {
        new androidx.lifecycle.MutableLiveData();
    }

}
