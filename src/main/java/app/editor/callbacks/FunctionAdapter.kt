/*
 * Adapts a Kotlin function value into a LiveData Observer: onChanged casts the stored target to
 * the callback type picked by the integer kind and calls it with the emitted value. The adapter
 * also implements the Kotlin function-adapter interface and exposes target as its delegate. Equals
 * and hashCode rest on that delegate alone, so two adapters wrapping the same callback compare
 * equal whatever their kinds. Nothing is checked at construction: a kind that does not match the
 * target's type fails only when the first value arrives.
 */
package app.editor.callbacks

import androidx.lifecycle.Observer
import app.async.ContinuationDispatcher
import app.callbacks3.NewForYearClickListener
import app.callbacks3.StoriesClickHandler
import app.data.DatabaseQueryFunction
import app.picker.click.RecentArtLoadOrDeleteCallback
import app.picker.click.RecentAutoCropCallback
import app.sticker2.StickerCallback
import toolcallbacks.EyeToolsCallback
import toolcallbacks.GradientToolsCallback
import toolcallbacks.LogoToolsCallback
import toolcallbacks.QrColorCallback

/**
 * Observer that hands each value to the wrapped callback, whose type is chosen by [kind].
 * Equality and hash code follow the wrapped callback.
 */
class FunctionAdapter(val target: Function<*>, val kind: Int) : Observer<Any?>, kotlin.jvm.internal.FunctionAdapter {
    /**
     * Returns the wrapped callback unchanged, and equals on other adapters compares against it, so
     * it must stay the object the adapter was built with.
     */
    override fun getFunctionDelegate(): Function<*> = target

    override fun onChanged(s: Any?) {
        // Each cast is checked only when a value arrives: a target of another type throws
        // ClassCastException here, and any kind below 0 or above 15 falls to the last branch.
        when (kind) {
            // Kinds 0 and 3 use the private aliases below, so the target only has to be a
            // one-argument function.
            0 -> (target as HomeCategorySaveCoroutine)(s)
            1 -> (target as StickerCallback)(s)
            // Kinds 2, 4, 5 and 6 all expect the same callback type, so they behave identically
            // when a value comes in.
            2 -> (target as ContinuationDispatcher)(s)
            3 -> (target as ClickCallback)(s)
            4 -> (target as ContinuationDispatcher)(s)
            5 -> (target as ContinuationDispatcher)(s)
            6 -> (target as ContinuationDispatcher)(s)
            7 -> (target as DatabaseQueryFunction)(s)
            8 -> (target as EyeToolsCallback)(s)
            9 -> (target as GradientToolsCallback)(s)
            10 -> (target as LogoToolsCallback)(s)
            11 -> (target as QrColorCallback)(s)
            12 -> (target as NewForYearClickListener)(s)
            13 -> (target as StoriesClickHandler)(s)
            // this callback does nothing with the value beyond requiring a String
            14 -> s as String?
            15 -> (target as RecentArtLoadOrDeleteCallback)(s)
            else -> (target as RecentAutoCropCallback)(s)
        }
    }

    /**
     * Every branch applies the same test, so kind plays no part: the other object must be both an
     * Observer and a function adapter whose delegate equals target, e.g. adapters of kind 2 and
     * kind 5 around one callback are equal.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        0 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        1 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        2 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        3 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        4 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        5 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        6 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        7 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        8 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        9 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        10 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        11 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        12 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        13 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        14 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        15 -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
        else -> other is Observer<*> && other is kotlin.jvm.internal.FunctionAdapter && target == other.getFunctionDelegate()
    }

    /**
     * Returns target's hash for every kind, matching equals, which also looks only at target.
     */
    override fun hashCode(): Int = when (kind) {
        0 -> target.hashCode()
        1 -> target.hashCode()
        2 -> target.hashCode()
        3 -> target.hashCode()
        4 -> target.hashCode()
        5 -> target.hashCode()
        6 -> target.hashCode()
        7 -> target.hashCode()
        8 -> target.hashCode()
        9 -> target.hashCode()
        10 -> target.hashCode()
        11 -> target.hashCode()
        12 -> target.hashCode()
        13 -> target.hashCode()
        14 -> target.hashCode()
        15 -> target.hashCode()
        else -> target.hashCode()
    }
}

// No app class is named HomeCategorySaveCoroutine or ClickCallback, and nothing in the app builds
// kinds 0 or 3; for those kinds the wrapped callback is handed the value as a plain function.
private typealias HomeCategorySaveCoroutine = (Any?) -> Any?
private typealias ClickCallback = (Any?) -> Any?
