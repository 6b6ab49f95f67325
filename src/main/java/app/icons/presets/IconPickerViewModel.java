/*
 * Holds two LiveData fields and launches SetBitmapCoroutine on the IO dispatcher, passing it this
 * view model and the given BitmapHolder.
 */
package app.icons.presets;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.bitmap.TypedBitmap;

import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.BitmapHolder;
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.RenderOption;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class IconPickerViewModel extends ViewModel {
    public final MutableLiveData<TypedBitmap> primaryData = new MutableLiveData<>();
    public final MutableLiveData<RenderOption> secondaryData = new MutableLiveData<>();

    /**
     * Returns at once without waiting; the job is cancelled along with viewModelScope when the
     * view model is cleared, and repeated calls start independent jobs.
     */
    public final void requestIcons(BitmapHolder taggedHolder) {
        // Runs the work in the view model's scope, off the main thread
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                new SetBitmapCoroutine(this, taggedHolder, null)
        );
    }

}
