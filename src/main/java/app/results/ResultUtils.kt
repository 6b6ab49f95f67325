/*
 * Collects helpers that Java can call through @JvmStatic and @JvmField. They cover unwrapping a
 * boxed Result, resource and dimension look-ups, process-wide screen flags, and the shared shape
 * selection. The file-level Suppress lets the code name Result.Failure, which the standard library
 * keeps internal. All fields are read and written without synchronisation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.results

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Shared helpers of the decompiled coroutine bodies (the Result checks of a resumed
 * continuation), the drawable and dimension look-ups of the bindings, and the shape-picker
 * selection that the shape screens share.
 */
object ResultUtils {

    /**
     * Rethrows the exception a continuation was resumed with; any other value passes.
     */
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        // A successful Result is stored as the value itself. Anything that is not a
        // Result.Failure, including null, passes without throwing.
        if (result is Result.Failure) {
            throw result.exception
        }
    }

    /**
     * Performs the same check as throwOnFailure under a second name.
     */
    @JvmStatic
    fun checkResult(result: Any?) {
        throwOnFailure(result)
    }

    /** The failed Result a continuation is resumed with. */
    @JvmStatic
    fun <T> failure(exception: Throwable): Result<T> = Result.failure(exception)

    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    @JvmStatic
    fun getDrawableCompat(context: Context, resId: Int): Drawable? = AppCompatResources.getDrawable(context, resId)

    /** A colour state list given in the attributes, by resource or by value; null when absent. */
    @JvmStatic
    fun getColorStateList(context: Context, attributes: TypedArray, index: Int): ColorStateList? {
        // A resource reference is tried first through AppCompatResources, which also loads colour
        // selector XML. A direct colour value, or a resource that resolves to null, falls through
        // to TypedArray.getColorStateList, which returns null when the attribute is absent.
        if (attributes.hasValue(index)) {
            val resId = attributes.getResourceId(index, 0)
            if (resId != 0) {
                val colors = AppCompatResources.getColorStateList(context, resId)
                if (colors != null) {
                    return colors
                }
            }
        }
        return attributes.getColorStateList(index)
    }

    /** dp scaled by the screen density. */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    /**
     * Identical to dpToPx and not rounded; for example, 16 dp at density 2.0 gives 32 px.
     */
    @JvmStatic
    fun toPixels(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    /** Set before a share chooser opens, so the screen skips its result handling once. */
    @JvmField
    var skipResult: Boolean = false

    /** Set before leaving for another app, so the app-open ad is not shown on the way back. */
    @JvmField
    var skipAppOpen: Boolean = false

    /** The shape picked in the shape list, read by the crop and shape screens. */
    @JvmField
    var selectedPosition: Int = 0

    /**
     * selectedIndex, selectedShapePosition and lastShapePosition have no storage of their own. A
     * write to any of them is seen by all three and by selectedPosition.
     */
    var selectedIndex: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }

    var selectedShapePosition: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }

    var lastShapePosition: Int
        get() = selectedPosition
        set(value) { selectedPosition = value }

    /** The item decoration of the shape list, removed before the list is filled again. */
    @JvmField
    var decoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {}
}
