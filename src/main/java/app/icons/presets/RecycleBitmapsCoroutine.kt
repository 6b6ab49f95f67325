/*
 * Tears down the current render state. It recycles the live bitmaps of the option's bitmap holder
 * and eye icon, detaches both from the option, then posts null to secondaryData and primaryData.
 */
package app.icons.presets

class RecycleBitmapsCoroutine(private val repository: IconPickerViewModel) {
    suspend operator fun invoke() {
        val optionData = repository.secondaryData
        val resultData = repository.primaryData
        // Throws if no option is set, so call this only while secondaryData holds a value.
        val renderOption = optionData.value!!

        renderOption.let {
            it.bitmapHolder?.run {

                // A target that is already recycled keeps its reference; only a live bitmap is
                // recycled and then nulled.
                if (target != null) {
                    if (target!!.isRecycled.not()) {
                        target!!.recycle()
                        target = null
                    }
                }


                if (renderOption.bitmapHolder != null) {
                    if (renderOption.bitmapHolder?.target != null && renderOption.bitmapHolder?.target!!.isRecycled.not()) {
                        renderOption.bitmapHolder?.target!!.recycle()
                        renderOption.bitmapHolder?.target = null
                    }
                }

                renderOption.bitmapHolder = null

            }

            it.eyeIcon?.run {

                // Same rule for the eye bitmap: only a bitmap that is not yet recycled is recycled
                // and cleared.
                if (bitmap != null) {
                    if (bitmap!!.isRecycled.not()) {
                        bitmap!!.recycle()
                        bitmap = null
                    }
                }
                renderOption.eyeIcon = null

            }


        }
        // Both LiveData are reset, so observers must accept null for the option and for the
        // result.
        optionData.postValue(null)
        resultData.postValue(null)

    }


}
