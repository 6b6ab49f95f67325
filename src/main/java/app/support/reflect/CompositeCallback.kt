/*
 * Routes several unrelated callback roles through one class, chosen by an integer mode and two
 * untyped slots, target and delegate, whose meaning depends on which constructor ran. As a span
 * filter, target lazily becomes a wrapper over the text and every added span lands on it. As an
 * event registry, target keeps event names in first-registration order and delegate maps each name
 * to its subscriber list. As a dialog listener, mode 4 treats target as a StoriesActivity and any
 * other mode only dismisses, except on cancel. Each method casts the slots to the type it expects,
 * so calling one that does not match the constructor used throws ClassCastException.
 */
package app.support.reflect

import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString

import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.fragments.QrCodeFragment
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentAutoCropFragment
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.qrGenerator.QrCodeActivity

import picker.GraphicModelCoroutine

import app.utils2.ViewUtils

import observers.CompletionObserver

import app.ui.listeners.DialogListener

import disposable.Disposable

import disposal.DisposableSwapper

import reference.DisposableReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

import app.resources2.ResourceIds

import app.animation.ContainerHost

import emoji.FilteredSpan
import emoji.SpanFilter
import emoji.SpanInfo
import emoji.SpannableWrapper

import app.ui2.ColorSelector

import registry.SubscriberEntry

class CompositeCallback : CompletionObserver, ColorSelector, SpanFilter, DialogListener {
    val mode: Int
    var target: Any? = null
    var delegate: Any? = null
    constructor(mode: Int, target: Any?, delegate: Any?) {
        this.mode = mode
        this.target = target
        this.delegate = delegate
    }
    /**
     * Mode 5 keeps the engine in target and starts delegate as an empty list.
     */
    constructor(engine: ContainerHost) {
        mode = 5
        target = engine
        delegate = ArrayList<Any?>()
    }
    /**
     * Mode 10 leaves both slots null; any other mode prepares the list and map that
     * getOrCreateList and findSubscribers cast and share.
     */
    constructor(mode: Int) {
        this.mode = mode
        if (mode == 10) {
            target = null
            delegate = null
        } else {
            target = ArrayList<Any?>()
            delegate = HashMap<Any?, Any?>()
        }
    }
    /**
     * Mode 9 keeps the card in delegate for setCardPadding and leaves target null.
     */
    constructor(cardView: CardView) {
        this.mode = 9
        target = null
        delegate = cardView
    }

    override fun addSpan(sequence: CharSequence, start: Int, end: Int, info: SpanInfo): Boolean {
        // With flag bit 4 set no span is added
        if ((info.flags and 4) > 0) {
            return true
        }

        // The wrapper is built on the first span that passes the flag check and reused afterwards,
        // so later spans pile onto the same text. A Spannable is wrapped as it is, and any other
        // text is first copied into a SpannableString.
        if (target == null) {
            val s = if (sequence is Spannable) {
                sequence
            } else {
                SpannableString(sequence)
            }
            target = SpannableWrapper(s)
        }
        (target as SpannableWrapper).setSpan(FilteredSpan(info), start, end, 33)
        return true
    }

    /**
     * Stays null until addSpan has wrapped some text.
     */
    override fun getSpannable(): Any? {
        return target as SpannableWrapper?
    }

    /**
     * Here target must already hold a DisposableReference, which DisposableSwapper updates with
     * the given container.
     */
    override fun replaceSpans(disposableContainer: Disposable?) {
        DisposableSwapper.replace(target as DisposableReference, disposableContainer)
    }

    /**
     * Synchronized with findSubscribers on this object. The event name is recorded only once, and
     * the same mutable list is returned on every call for that name. For example, two calls with
     * "a" leave events as ["a"] and return one shared list.
     */
    @Synchronized
    fun getOrCreateList(event: String): MutableList<Any?> {
        val events = target as ArrayList<String>
        if (!events.contains(event)) {
            events.add(event)
        }
        val subscriberList = (delegate as HashMap<String, MutableList<Any?>>)
        var subscriberSet = subscriberList[event]
        if (subscriberSet == null) {
            subscriberSet = ArrayList<Any?>()
            subscriberList.put(event, subscriberSet)
        }
        return subscriberSet
    }

    /**
     * Walks events in registration order and skips names that have no list. An entry matches when
     * its eventType is the given eventType or a supertype of it, and its subscriberType is
     * subscriberType or a subtype of it. Each class is kept once, in the order first found. Lists
     * handed out by getOrCreateList must therefore hold SubscriberEntry objects, or the cast
     * inside the loop fails.
     */
    @Synchronized
    fun findSubscribers(eventType: Class<*>, subscriberType: Class<*>): ArrayList<Class<*>> {
        val subscribers = ArrayList<Class<*>>()
        for (event in (target as ArrayList<String>)) {
            val entries = (delegate as HashMap<String, MutableList<SubscriberEntry>>)[event] ?: continue
            for (entry in entries) {
                if (entry.eventType.isAssignableFrom(eventType) && subscriberType.isAssignableFrom(entry.subscriberType) && subscribers.contains(entry.subscriberType).not()) {
                    subscribers.add(entry.subscriberType)
                }
            }
        }
        return subscribers
    }

    /**
     * In mode 4, closing re-enables imageTwo on the activity after dismissing.
     */
    override fun onClose(bottomSheetDialog: CustomDialog) {
        if (mode == 4) {
            ViewUtils.checkTag("Close Click ", "JANEDOEEEEEE")
            bottomSheetDialog.dismiss()
            (target as StoriesActivity).let { activity ->
                ViewUtils.setViewEnabled(activity.binding.editorBinding.imageTwo, true)
            }
        } else {
            bottomSheetDialog.dismiss()
        }
    }

    /**
     * Mode 4 hides iconTwo, reapplies the current filter and sets the shared BooleanRef so the
     * code holding it can see the cancel. Otherwise target is a RecentAutoCropFragment and
     * delegate a GraphicModel. The IO coroutine is launched but not awaited, so the fragment swap
     * is committed without waiting for it. With no fragmentManager the swap is skipped.
     */
    override fun onCancel(bottomSheetDialog: CustomDialog) {
        if (mode == 4) {
            ViewUtils.checkTag("onNegative Click ", "JANEDOEEEEEE")
            bottomSheetDialog.dismiss()
            (target as StoriesActivity).let { activity ->
                ViewUtils.hideView(activity.binding.editorBinding.iconTwo)
                activity.currentFilter()
                (delegate as Ref.BooleanRef).element = true
            }
        } else {
            bottomSheetDialog.dismiss()
            val fragment = target as RecentAutoCropFragment
            fragment.lifecycleScope.launch(Dispatchers.IO, block = GraphicModelCoroutine(fragment, delegate as GraphicModel))
            fragment.fragmentManager?.beginTransaction()?.replace(ResourceIds.mQrFrame, RecentArtFragment(), null)?.commit()
        }
    }
    override fun onAction(bottomSheetDialog: CustomDialog) {}
    /**
     * In mode 4, confirming lifts the activity's discard block and re-enables imageTwo.
     */
    override fun onConfirm(bottomSheetDialog: CustomDialog) {
        if (mode == 4) {
            ViewUtils.checkTag("Positive Click Save Poster", "JANEDOEEEEEE")
            bottomSheetDialog.dismiss()
            (target as StoriesActivity).let { activity ->
                activity.isDiscardBlocked = false
                ViewUtils.setViewEnabled(activity.binding.editorBinding.imageTwo, true)
            }
        } else {
            bottomSheetDialog.dismiss()
        }
    }
    /**
     * delegate must be a CompletionObserver; completion and errors are passed straight to it.
     */
    override fun onComplete() {
        (delegate as CompletionObserver).onComplete()
    }
    /**
     * Only mode 4 reacts, by lifting the discard block; the dialog itself is not dismissed here.
     */
    override fun onDismiss() {
        if (mode == 4) {
            (target as StoriesActivity).let { activity ->
                activity.isDiscardBlocked = false
            }
        }
    }
    private fun reset() {
    }
    override fun onError(e: Throwable?) {
        (delegate as CompletionObserver).onError(e)
    }
    /**
     * The four values are stored in d, then each is added to the matching side of c_3 and passed
     * to a. For example, i = 4 with c_3.left = 2 passes 6 as the left value. If c_3 is null, the
     * !! throws.
     */
    fun setCardPadding(i: Int, i1: Int, i2: Int, i3: Int) {
        val e = delegate as CardView
        e.d.set(i, i1, i2, i3)
        val rect: Rect? = e.c_3
        CardView.a(
            e, i + rect!!.left, i1 + rect.top, i2 + rect.right, i3 + rect.bottom
        )
    }
    /**
     * Mode 2 sets the color on a QrCodeActivity and every other mode on a QrCodeFragment. delegate
     * must be a list whose element at position is a Number, or the call throws.
     */
    override fun onItemSelected(position: Int) {
        when (mode) {
            2 -> {
                (target as QrCodeActivity).color = ((delegate as ArrayList<*>)[position] as Number).toInt()
            }
            else -> {
                (target as QrCodeFragment).color = ((delegate as ArrayList<*>)[position] as Number).toInt()
            }
        }
    }
}
