/*
 * Walks target/classes for every compiled Binding class and calls its static inflate overload by
 * reflection with a themed inflater. It collects exceptions rather than stopping at the first one.
 * The test fails when any binding threw, listing each class with its cause. It also fails when 30
 * or fewer bindings inflated, which catches a walk that found almost nothing.
 */
package com.brirevio.design.digital.businessadsmaker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Modifier

/**
 * Every view-binding class in the build inflates its layout: each view its code binds is present with the type it expects
 * (a binding throws on a missing id and fails its cast on a wrong type).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // a plain Application: this test needs none of the app's start-up
class LayoutBindingTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        // AppTheme is applied so that layouts which resolve theme attributes, or use AppCompat and
        // Material widgets, can inflate.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val root = File("target/classes")
        val failures = mutableListOf<String>()
        var inflated = 0
        root.walk().filter { it.name.endsWith("Binding.class") }.forEach { file ->
            val name = file.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.')
            val type = Class.forName(name)
            // Only an overload taking an inflater followed by ViewGroup or boolean parameters
            // qualifies; a binding without one is skipped and not counted.
            val inflate = type.methods.firstOrNull {
                Modifier.isStatic(it.modifiers) && it.name == "inflate" && it.parameterTypes.firstOrNull() == LayoutInflater::class.java &&
                    it.parameterTypes.drop(1).all { p -> p == ViewGroup::class.java || p == Boolean::class.javaPrimitiveType }
            } ?: return@forEach
            // A ViewGroup parameter gets a fresh FrameLayout as parent and a boolean gets false,
            // so the inflated view is never attached.
            val args = inflate.parameterTypes.drop(1).map { if (it == ViewGroup::class.java) FrameLayout(context) else false }
            try {
                inflate.invoke(null, inflater, *args.toTypedArray())
                inflated++
            } catch (e: java.lang.reflect.InvocationTargetException) {
                failures += "$name: ${e.targetException}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
        assertTrue("bindings inflated: $inflated", inflated > 30)
    }
}
