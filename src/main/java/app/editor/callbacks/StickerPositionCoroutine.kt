package app.editor.callbacks

import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerPositionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Re-applies the alignment every 10 ms until the fragment's job is no longer active.
suspend fun StickerPositionCoroutine(flag: Int, screen: StickerPositionFragment) {
    // The first pass waits 10 ms too, so alignment is never applied synchronously on entry.
    delay(10)
    while (true) {
        screen.ToolbarBinding?.let {
            // Only a non-null, inactive job stops the loop; while ToolbarBinding is null it keeps
            // polling forever.
            if (!it.isActive) return
        }
        withContext(Dispatchers.Main) {
            screen.onAlignmentChanged(gravity = flag)
        }
        delay(10)
    }
}
