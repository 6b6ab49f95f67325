package app.icons.presets

import app.common.TaggedHolder

class SetBitmapCoroutine(
    private val repository: IconPickerViewModel,
    private val bitmap: TaggedHolder
) {

    /**
     * Throws if no option is set; the old holder's bitmap is recycled before the new holder
     * replaces it.
     */
    suspend operator fun invoke() {
        val optionData = repository.secondaryData
        val renderOption = optionData.value!!

        renderOption.bitmapHolder?.run {

            if (target != null) {
                if (target!!.isRecycled.not()) {
                    target!!.recycle()
                    target = null
                }
            }
        }

        renderOption.bitmapHolder = bitmap
        optionData.value = renderOption
    }
}
