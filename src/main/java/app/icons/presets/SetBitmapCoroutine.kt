/*
 * Replaces the bitmap holder on the current render option and republishes the option. Before the
 * swap it recycles the old holder's live bitmap. The class also implements the two-argument
 * function shape of a launched coroutine block, so callers outside Kotlin can start it. That entry
 * wraps the suspend invoke and runs it with the caller's completion.
 */
package app.icons.presets

import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.BitmapHolder
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class SetBitmapCoroutine(
    private val repository: IconPickerViewModel,
    private val bitmap: BitmapHolder?
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    /** The form Java launches as a coroutine block; the continuation argument is not kept. */
    constructor(repository: IconPickerViewModel, bitmap: BitmapHolder?, continuation: Continuation<*>?) : this(repository, bitmap)

    /** Runs [invoke] as the launched block's body. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        // startCoroutineUninterceptedOrReturn runs the body on the current thread. It returns
        // COROUTINE_SUSPENDED if the body suspends and its result otherwise.
        val body: suspend () -> Unit = { invoke() }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }


    suspend operator fun invoke() {
        val optionData = repository.secondaryData
        // Throws if secondaryData is still empty.
        val renderOption = optionData.value!!

        renderOption.bitmapHolder?.run {

            if (target != null) {
                if (target!!.isRecycled.not()) {
                    target!!.recycle()
                    target = null
                }
            }
        }

        // A null argument simply clears the holder.
        renderOption.bitmapHolder = bitmap
        optionData.postValue(renderOption)
    }
}
