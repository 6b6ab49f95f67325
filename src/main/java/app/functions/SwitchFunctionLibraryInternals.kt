/*
 * A single dispatcher maps a case number to a small conversion of its argument. The cases cover
 * JSON descriptor setup and entry printing, context and view-parent lookups, view model
 * construction from creation extras, navigation destination checks and row reading from a
 * statement. Each case casts the argument to the type it needs, so a wrong type throws
 * ClassCastException. Case numbers with no branch, such as 6, 7 and 11 to 14, return null.
 */
package app.functions

// Branches of SwitchFunction that are decompiled library lambdas with no caller in the app (kind 0-5,
// 8-10, 15-25): kotlinx-serialization's JsonElement descriptor and JsonObject printing
// (DescriptorBuilder, ResizeListener, JsonValue, OverlayView.appendKey - internal), ContextWrapper
// unwrapping, the navigation and lifecycle ViewModel factories and view-tag lookups of
// androidx.navigation (internal NavControllerViewModel), kotlin no-op lambdas, sticker default
// checks and Room's statement loops (SupportStatement, CollectionBuilder, d_2.e). Kept here verbatim,
// out of the build.

import app.builders.CollectionBuilder
import app.json.JsonValue
import app.json.ResizeListener
import app.lifecycle.ViewModelCreationExtras
import app.models.SimpleViewModel
import app.navigation.Destination
import app.navigation.NavigationController
import app.navigation.NavigationViewModel
import app.navigation.R
import app.overlay.OverlayView
import app.factory.ServiceFactory
import app.savedstate.SavedStateViewModel
import app.sqlite.SupportStatement
import app.sticker2.RotateTouchLayout
import app.sticker2.Sticker
import com.bumptech.glide.d_2
import com.valrero.vision.stickerview.StickerView
import androidx.lifecycle.c0_2
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import java.lang.ref.WeakReference

/**
 * Each branch returns its own result type, so the caller must cast the Any? to what its case
 * produces.
 */
fun switchFunctionLibraryBranch(caseIndex: Int, param: Any?): Any? {
        when (caseIndex) {
            // Case 0 only checks that the argument is a DescriptorBuilder and builds nothing.
            0 -> {
                param as DescriptorBuilder
                return Unit
            }
            
            // Registers the five JSON element kinds under fixed names, in this order. Each one
            // gets its own ServiceFactory index from 1 to 5.
            1 -> {
                val b = param as DescriptorBuilder
                // Each ResizeListener wraps its own factory instance, so no two elements share a
                // supplier.
                val x = ServiceFactory(1)
                DescriptorBuilder.addElement(b, "JsonPrimitive", ResizeListener(x))
                val y = ServiceFactory(2)
                DescriptorBuilder.addElement(b, "JsonNull", ResizeListener(y))
                val z = ServiceFactory(3)
                DescriptorBuilder.addElement(b, "JsonLiteral", ResizeListener(z))
                val w = ServiceFactory(4)
                DescriptorBuilder.addElement(b, "JsonObject", ResizeListener(w))
                val v = ServiceFactory(5)
                DescriptorBuilder.addElement(b, "JsonArray", ResizeListener(v))
                return Unit
            }
            
            // Renders one map entry as key, colon, value. Example: key "a" with value 1 gives a:1
            // if appendKey adds no quoting.
            2 -> {
                // Only entries with a String key and a JsonValue value pass; any other types throw
                // at these casts.
                val entry = param as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonValue
                val sb = StringBuilder()
                OverlayView.appendKey(key, sb)
                sb.append(':')
                // The value is appended through its toString, so the value's own formatting
                // decides the printed form.
                sb.append(value)
                return sb.toString()
            }
            
            // Unwraps a single layer only. A Context that is not a ContextWrapper yields null.
            3 -> {
                val ctx = param as Context
                if (ctx is ContextWrapper) {
                    return ctx.baseContext
                }
                return null
            }
            
            // Case 4 is identical to case 3.
            4 -> {
                val ctx = param as Context
                if (ctx is ContextWrapper) {
                    return ctx.baseContext
                }
                return null
            }
            
            // The extras are only type-checked, and the NavigationViewModel is built without them.
            5 -> {
                param as ViewModelCreationExtras
                return NavigationViewModel()
            }
            
            // A view with no parent, or whose parent is not a View (as at the root), yields null.
            8 -> {
                val view = param as View
                val parent = view.parent
                if (parent is View) {
                    return parent
                }
                return null
            }
            
            // The tag may hold the controller directly or through a WeakReference. The reference
            // form yields null once the controller has been collected.
            9 -> {
                val view = param as View
                // Only a tag stored under this navigation id is found; a view without one gives
                // null.
                val tag = view.getTag(R.id.nav_controller_view_tag)
                if (tag is WeakReference<*>) {
                    return tag.get() as NavigationController?
                } else if (tag is NavigationController) {
                    return tag
                } else {
                    return null
                }
            }
            
            // Checks that the argument is an Int and returns Unit; null or another type throws.
            10 -> {
                (param as Int).javaClass
                return Unit
            }
            
            // The pair's first component must be a String, and the second is ignored.
            15 -> {
                val pair = param as Pair<*, *>
                return pair.first as String
            }
            
            // As in case 5, the extras are only type-checked, and the SimpleViewModel is built
            // without them.
            16 -> {
                param as ViewModelCreationExtras
                return SimpleViewModel()
            }
            
            // Unlike cases 5 and 16, these extras feed the construction through c0_2.b.
            17 -> {
                val extras = param as ViewModelCreationExtras
                return SavedStateViewModel(c0_2.b(extras))
            }
            
            18 -> {
                val backStackEntry = param as Destination
                // Example: a destination with id 7 whose parent's start id is 7 yields that
                // parent. A start id of 3 yields null, and so does a destination with no parent.
                val e = backStackEntry.parent
                // Returns the parent only when this destination is the parent's start destination,
                // and null otherwise.
                if (e != null && e.startInfo.destinationId == backStackEntry.info.id) {
                    return e
                }
                return null
            }
            
            19 -> {
                val backStackEntry = param as Destination
                val e = backStackEntry.parent
                // Same check as branch 18: the parent only when this is its start destination.
                if (e != null && e.startInfo.destinationId == backStackEntry.info.id) {
                    return e
                }
                return null
            }
            
            // Returns the destination's own id, the value that cases 18 and 19 compare with the
            // parent's start id.
            20 -> {
                val backStackEntry = param as Destination
                return backStackEntry.info.id
            }
            
            // Checks for a Float, reads RotateTouchLayout.DEFAULT_ZERO, discards it and returns
            // Unit.
            21 -> {
                (param as Float).javaClass
                RotateTouchLayout.DEFAULT_ZERO
                return Unit
            }
            
            // The same pattern, for a Boolean and Sticker.DEFAULT_INT.
            22 -> {
                (param as Boolean).javaClass
                Sticker.DEFAULT_INT
                return Unit
            }
            
            // Reads StickerView.DEFAULT_VALUE, then reports whether the view is itself a Sticker.
            23 -> {
                val view = param as View
                StickerView.DEFAULT_VALUE
                return view is Sticker
            }
            
            24 -> {
                // The statement's cursor moves on every call, so repeated calls walk through
                // successive rows.
                val statement = param as SupportStatement
                // Advances one row and reports whether a row was available.
                return statement.step()
            }
            
            // Collects column 0 of every row as an Int. Values beyond the Int range wrap when
            // converted, and zero rows give an empty list.
            25 -> {
                val stmt = param as SupportStatement
                // The ints are gathered in a CollectionBuilder, which is handed to d_2.e for the
                // returned result.
                val list = CollectionBuilder<Int>()
                while (stmt.step()) {
                    // Reads the first column; for example, 4294967297 (2^32 + 1) becomes 1 after
                    // toInt.
                    list.add(stmt.getLong(0).toInt())
                }
                return d_2.e(list)
            }
            
            else -> return null
        }
}
