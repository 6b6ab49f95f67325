/*
 * LiveData observer for the image edit screen whose kind decides where an observed value goes.
 * Kinds 0, 3 and 4 and the fallback copy the value into the view model's option, alpha, scale or
 * index LiveData. Every branch then locks the sticker through setLocked(true).
 */
package app.editor.callbacks

import android.util.Log
import androidx.lifecycle.Observer
import com.brirevio.design.digital.businessadsmaker.navigation.segments.ImageEditOptionFragment

class ImageEditOptionObserver(
    private val fragment: ImageEditOptionFragment,
    private val kind: Int
) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                fragment.viewModel.optionLiveData.setValue(value as Int?)
                fragment.mStickerCallback.setLocked(true)
            }

            1 -> {
                // Kinds 1 and 2 cast to a non-null Int, so a null value makes this cast throw. The
                // other branches accept null and pass it on.
                val integer = value as Int
                // only requires the view model to be initialised
                fragment.viewModel
                fragment.mStickerCallback.setLocked(true)
            }

            2 -> {
                val integer = value as Int
                Log.d("TAG", "onViewCreated: $integer")
                // only requires the view model to be initialised
                fragment.viewModel
                fragment.mStickerCallback.setLocked(true)
            }

            3 -> {
                val aFloat: Float? = value as Float?
                fragment.viewModel.alphaLiveData.setValue(aFloat)
                fragment.mStickerCallback.setLocked(true)
            }

            4 -> {
                val aFloat: Float? = value as Float?
                fragment.viewModel.scaleLiveData.setValue(aFloat)
                fragment.mStickerCallback.setLocked(true)
            }
            else -> {
                fragment.viewModel.indexLiveData.setValue((value as Int?))
                fragment.mStickerCallback.setLocked(true)
            }
        }
    }
}
