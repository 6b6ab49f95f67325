// Out of the build: R8-merged library internals of app.callbacks4.FolderSelectionListener: FIDO2 API call (accept), an Rx function holder (apply), Glide's signature digest (update + the ByteBuffer constructor), the emoji/loader delegate (createDelegate + the MainCallbacks constructor), appcompat's cascading popup hover/dismiss callbacks. The app builds it only with kinds 5, 7 and 9 (graphic search, video lock dialog, gallery albums).
package app.callbacks4

// imports moved from the app class
import android.os.SystemClock
import app.cache.DigestKeyWriter
import app.fido.FidoRequestOptions
import app.fido2.FidoClient
import app.fido2.FidoResultCallback
import app.functions.ValueFunction
import app.invoke.ArrayFunction
import app.measurement.BackgroundTask
import app.menu.HoverListener
import app.menu.PopupDismissListener
import app.popup.DropdownItem
import app.popup.DropdownMenu
import app.popup.DropdownMenuItem
import app.popup.DropdownPopup
import app.rx.FunctionHolder
import app.selection.CardSelectionListener
import app.startup.LimitedCache
import app.startup.MainCallbacks
import app.startup.PosterLoadCoroutine
import app.startup.Sticker
import app.startup.StickerMode
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.tasks.TaskCompletionSource
import java.nio.ByteBuffer
import java.security.MessageDigest

// Members moved verbatim from FolderSelectionListener.kt.
class FolderSelectionListenerInternals {
    /**
     * first must be the zzp client and second the task source, or the casts throw
     * ClassCastException. The task source is wrapped in a FidoResultCallback, which goes with the
     * target, cast to FidoRequestOptions, to zzc on the client's service.
     */
    override fun accept(first: Any?, second: Any?) {
        val client = first as zzp
        val taskCompletionSource = second as TaskCompletionSource<*>
        val callback = FidoResultCallback(taskCompletionSource)
        (client.service as zzs).zzc(callback, target as FidoRequestOptions)
    }

    /**
     * The single value is wrapped in a one-element array, so an ArrayFunction that takes its
     * arguments as an array can serve as a one-argument function.
     */
    override fun apply(value: Any?): Any? =
        ((target as FunctionHolder).function as ArrayFunction).apply(arrayOf(value))

    override fun update(instanceId: ByteArray, version: Any?, messageDigest: MessageDigest) {
        // version must be a Long; anything else throws ClassCastException.
        val signature = (version as Long).toLong()
        // The id bytes go in before the eight version bytes, so swapping the two updates would
        // change the digest.
        messageDigest.update(instanceId)
        // Only the kind 1 constructor stores a ByteBuffer as target; any other kind holds
        // MainCallbacks, so this cast throws.
        val buffer: ByteBuffer = target as ByteBuffer
        // The 8-byte buffer is shared by every update call. The lock keeps the rewind and putLong
        // of one call from interleaving with another call.
        synchronized(buffer) {
            // Rewinding is required, because a second putLong on the 8-byte buffer would throw
            // BufferOverflowException.
            buffer.position(0)
            // array() returns the whole backing array in a fresh buffer's big-endian order. For
            // example, version 1L adds seven zero bytes and then 0x01.
            messageDigest.update(buffer.putLong(signature).array())
        }
    }

    /**
     * The coroutine is ignored, and every call returns a new CachedStickerMode around the same
     * target MainCallbacks.
     */
    override fun createDelegate(coroutine: PosterLoadCoroutine): StickerMode =
        CachedStickerMode(target as MainCallbacks)

    /**
     * This removes only what onHoverEnter posted with this menu as its token; tasks posted for
     * other menus stay queued.
     */
    override fun onHoverExit(key: DropdownMenu, token: DropdownMenuItem) {
        (target as DropdownPopup).handler.removeCallbacksAndMessages(key)
    }

    override fun onHoverEnter(key: DropdownMenu, token: DropdownMenuItem) {
        val popup = target as DropdownPopup
        // A null token clears every pending callback on the popup handler, including ones posted
        // for other menus.
        popup.handler.removeCallbacksAndMessages(null)
        // This is a linear search for the index of key among the popup items. With items A, B, C
        // and key B the loop stops at 1, so the task later gets C; with key C it gets null.
        val items = popup.items
        val size = items.size
        var index = 0

        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            // Menus are matched by identity, so an equal but distinct menu is not found.
            if (key === (items[index] as DropdownItem).menu) {
                break
            }
            index++
        }
        // When key is not among the items, nothing is scheduled.
        if (index == -1) {
            return
        }
        // The task gets the item after key, or null when key is the last item.
        index++

        val itemA: DropdownItem? = if (index < items.size) items[index] as DropdownItem else null
        // The task holds this object, the following item, the hovered token and key, and is built
        // with the fixed kind 18.
        val addTo = BackgroundTask(this, itemA, token, key, 18)
        // postAtTime measures against uptimeMillis, so the deadline is 200 ms of uptime from now
        // and does not follow wall-clock changes.
        val uptime = SystemClock.uptimeMillis() + 200L
        // Using key as the token lets onHoverExit cancel this task before its 200 ms delay runs
        // out.
        popup.handler.postAtTime(addTo, key, uptime)
    }

    override fun onDismiss() {
    }

    /**
     * The client is ignored. Kind 8 stores only the options, which accept passes on as the
     * request.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(client: FidoClient, options: FidoRequestOptions) : this(options, 8)

    // Kind 1 keeps the digest buffer; any other kind keeps a cache-backed loader source.
    constructor(kind: Int) : this(
        when (kind) {
            // Eight bytes hold exactly one Long, which is what update writes each time.
            1 -> ByteBuffer.allocate(8)
            else -> {
                // Every kind other than 1, including unknown values, gets a MainCallbacks whose
                // cache is set to a LimitedCache(500L) before it becomes the target.
                val callbacks = MainCallbacks()
                callbacks.cache = LimitedCache(500L)
                callbacks
            }
        },
        kind
    )
}
