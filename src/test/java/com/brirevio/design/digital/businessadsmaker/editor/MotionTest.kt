/*
 * An end-to-end test of the motion panel on a device that reports an ARM CPU. The test adds a text
 * and returns to the main options, where the motion button must show. It then opens the animation
 * list and picks the third entry. Because the panel gathers stickers on an IO thread, the test
 * polls with waitFor before it touches the list. It lays the list out by hand so its rows exist.
 * Finally it checks that the pick reached the activity's position, the sticker's animation type
 * and the timeline map.
 */
package com.brirevio.design.digital.businessadsmaker.editor

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AnimationFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Motion animates the poster's stickers (offered on ARM devices only, where the video editor runs). */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class MotionTest {
    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
        // Runs before any editor is built, because the editor reads the CPU when it decides
        // whether to offer motion.
        armDevice()
    }

    @Test
    fun motionAnimatesTheStickers() {
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        addText(editor)
        // Back closes the text panel, so the main options, with the motion button, become the
        // primary fragment again.
        editor.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val host = editor.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val main = host.childFragmentManager.primaryNavigationFragment as MainEditOptionFragment
        // The button is visible only because armDevice ran in setUp.
        assertEquals(View.VISIBLE, main.binding!!.btnMotion.visibility)
        main.binding!!.btnMotion.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Opening the panel collects the canvas stickers on an IO thread (in real time, which the idled clock doesn't wait for).
        assertTrue(waitFor { editor.mStickerList.isNotEmpty() })
        val panel = host.childFragmentManager.primaryNavigationFragment as AnimationFragment
        // The panel's root holds a single RecyclerView, the animation list; single() fails if
        // there are none or several.
        val list = (panel.requireView() as ViewGroup).children.filterIsInstance<RecyclerView>().single()
        val exactly = View.MeasureSpec.EXACTLY
        // EXACTLY specs give the list a fixed 1080 by 400 size so its rows bind and their view
        // holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(400, exactly)); list.layout(0, 0, 1080, 400)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The animation list: None, Left, Right, ...; "Right" is picked.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The activity records the picked index, 2.
        assertEquals(2, editor.animationPosition)
        // Opening the panel collected the text sticker; the pick put it on the video timeline with that animation.
        assertEquals(2, editor.mStickerList.single().anim!!.type)
        // One timeline entry, for the one text sticker.
        assertEquals(1, editor.orderedStickerMap.size)
        // The still stickers give way to the animated preview.
        assertEquals(View.INVISIBLE, editor.getStickerView().visibility)
    }
}
