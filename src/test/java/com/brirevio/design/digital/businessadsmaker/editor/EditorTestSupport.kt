/*
 * Helpers shared by the editor tests. A test builds an intent, either a blank canvas or a draft,
 * and hands it to openEditor. openEditor pauses Choreographer frames, so all later timing comes
 * from idling the main looper. Work that finishes on background threads is awaited with waitFor,
 * which alternates looper idling with real sleeps. addText builds on waitFor, and armDevice must
 * run before the editor is built.
 */
package com.brirevio.design.digital.businessadsmaker.editor

import android.content.Intent
import android.os.Build
import android.os.Looper
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Opens the poster editor with [intent] and lets its posted layout steps run. */
internal fun openEditor(intent: Intent): StoriesActivity {
    // The editor's "add" hint pulses without end; frames then run only as the clock advances.
    ShadowChoreographer.setPaused(true)
    // setup() takes the activity through create, start, post-create, resume and visible before it
    // is returned.
    val editor = Robolectric.buildActivity(StoriesActivity::class.java, intent).setup().get()
    // Three seconds of clock run the layout and loading steps the editor posts during setup.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    return editor
}

/** The intent a size preset gives (the same extras ActionHandler kind 4 writes). */
internal fun blankCanvasIntent(width: Int, height: Int, ratio: String): Intent =
    Intent(RuntimeEnvironment.getApplication(), StoriesActivity::class.java)
        .putExtra("isBlank", true).putExtra("ratio", ratio).putExtra("catId", 3)
        .putExtra("width", width).putExtra("height", height)

/** Waits up to [seconds] for [done], idling the main looper between checks (IO work runs on threads). */
internal fun waitFor(seconds: Int = 10, done: () -> Boolean): Boolean {
    // A wall-clock deadline; seconds * 1000L is computed as a Long, so the default 10 gives 10000
    // ms with no Int overflow.
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        // Each round advances the paused clock by 200 ms, so posted tasks and frames run before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        if (done()) return true
        // The real sleep gives background threads time to work, which idling the looper alone does
        // not.
        Thread.sleep(50)
    }
    // A final check after the deadline counts a condition that became true during the last sleep.
    return done()
}

/** "Add text" on the editor's main options; waits for the text's fade-in, which records the add for undo. */
internal fun addText(editor: StoriesActivity) {
    val host = editor.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    (host.childFragmentManager.fragments.single() as MainEditOptionFragment).binding!!.btnAddText.performClick()
    // check throws IllegalStateException if the newest sticker is not fully opaque within 10
    // seconds; an empty list gives null, which counts as not done.
    check(waitFor { editor.getStickerView().stickers.lastOrNull()?.alpha == 1f })
}

/** The device reports an ARM CPU, where the editor runs its video editor and offers motion and GIFs (Robolectric resets Build after each test). */
internal fun armDevice() {
    // CPU_ABI is a static final field, so it is set by reflection; setSupportedAbis covers
    // Build.SUPPORTED_ABIS.
    ReflectionHelpers.setStaticField(Build::class.java, "CPU_ABI", "arm64-v8a")
    ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
}
