/*
 * Drives the poster editor under Robolectric the way a user would. open() starts StoriesActivity
 * on a blank 1:1 canvas while the main looper and the choreographer stay paused, and every other
 * helper acts on the activity it returns. Time only moves when idle() or waitFor() advances it, so
 * each step that posts work must be followed by one of them. panel() reads whichever fragment the
 * editor's inner navigation host shows now, so callers ask again after any click that switches
 * panels. addPicture and addText each leave a new sticker selected with its option panel open,
 * which is where the panel tests start.
 */
package com.brirevio.design.digital.businessadsmaker.panels

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.SeekBar
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ColorViewHolder
import app.sticker2.StickerItemView
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Assert.assertTrue

/**
 * The poster editor as a user reaches it for the option panels: a blank 1080x1080 canvas (the size
 * preset's intent), a sticker added with the editor's own buttons, and its option panel open.
 */
object Editor {
    /** Lets [ms] of main-thread time pass in 50 ms steps, so chains of posted tasks run in turn. */
    fun idle(ms: Long = 300) = repeat((ms / 50).toInt().coerceAtLeast(1)) {
        // idleFor moves the paused looper's clock and runs the tasks that are due by then. Taking
        // 50 ms steps lets a task posted by an earlier task still run within the same call. For
        // example, idle(300) runs six steps, and idle(20) gives zero steps, which coerceAtLeast
        // raises to one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /**
     * This must be each test's first call, because every other helper acts on the activity it
     * returns.
     */
    fun open(): StoriesActivity {
        // commit() writes synchronously, so the language value is stored before the activity is
        // built below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
        // The extras ask for a blank canvas with ratio 1:1, 1080 pixels wide and 1080 high.
        val intent = Intent(RuntimeEnvironment.getApplication(), StoriesActivity::class.java)
            .putExtra("isBlank", true).putExtra("ratio", "1:1")
            .putExtra("width", 1080).putExtra("height", 1080)
        // The editor's "add" hint pulses without end; frames then run only as the clock advances.
        ShadowChoreographer.setPaused(true)
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are attached before any idling.
        val editor = Robolectric.buildActivity(StoriesActivity::class.java, intent).setup().get()
        // 1.5 s of stepped clock lets the editor's chain of start-up tasks finish before a test
        // touches its views.
        idle(1500)
        return editor
    }

    /**
     * Finds the NavController attached to the editor's fragment container view.
     */
    fun nav(editor: StoriesActivity): NavController =
        Navigation.findNavController(editor.binding.editorBinding.fragmentContainer)

    /** The panel now shown in the editor's option area. */
    fun panel(editor: StoriesActivity): Fragment =
        editor.supportFragmentManager.findFragmentById(editor.binding.editorBinding.fragmentContainer.id)!!
            .childFragmentManager.primaryNavigationFragment!!

    /** A finger taps the middle of [view]. */
    fun tap(view: View) {
        // Both events share one down time, and the up comes 50 ms later. The coordinates are in
        // the view's own space and come from its current size, so a view that has not been laid
        // out is tapped at 0,0.
        val now = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** A user presses [view], which must show on the screen. */
    fun press(view: View) {
        // The check fails, naming the view's resource entry, when the view or any ancestor is
        // hidden, so a test cannot click a button the user could not see. The view needs an id,
        // because its entry name is looked up for the message.
        assertTrue("${view.resources.getResourceEntryName(view.id)} shows", view.isShown)
        view.performClick()
    }

    /** The laid-out swatch of [color] in a colour panel's list (past the picker and reset swatches). */
    fun swatch(list: RecyclerView, color: Int): View =
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ColorViewHolder }
            .first { it.binding.color == color && it.bindingAdapterPosition > 1 }.itemView

    /** The user drags a slider to [value]: the bar moves and its listener hears a user change. */
    fun drag(bar: SeekBar, value: Int) {
        // The listener comes from the SeekBar shadow. Setting progress notifies it with fromUser
        // false, so the explicit call with true is what makes the change count as the user's. The
        // order start, change and stop matches a real drag.
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        bar.progress = value
        listener.onProgressChanged(bar, value, true)
        listener.onStopTrackingTouch(bar)
    }

    /** Waits (up to 10 s, idling the main looper) for Glide and other background work. */
    fun waitFor(what: () -> Boolean) {
        // The deadline uses the wall clock because the awaited work runs on real threads. The
        // condition is tested first, so one that is already true returns at once. On timeout the
        // method returns quietly and the caller's next assertion fails.
        val end = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < end) {
            // Each round runs the main-thread tasks that background threads have posted, then
            // sleeps so those threads can move on.
            idle(50)
            Thread.sleep(20)
        }
    }

    /** A 200x100 PNG: left half red, right half blue. */
    /** On the cut-out screen: marks a stroke across the middle, taps Done and saves. */
    fun cutAcrossAndSave(screen: FreeHandCropNewActivity) {
        // The stroke may start only once the drawing view exists and the loading dialog is closed.
        waitFor { screen.cropDrawView != null && screen.progressDialog?.isShowing == false }
        idle(2000)
        val view = screen.cropDrawView!!
        val t = SystemClock.uptimeMillis()
        // One stroke across the view at half height, from the left edge through the middle to the
        // right edge.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, view.width.toFloat(), view.height / 2f, 0))
        // Done brings up the dialog tagged save_dialog. Its positive button saves, and the wait
        // ends once the screen is finishing.
        screen.doneButton.performClick()
        idle(1000)
        (screen.supportFragmentManager.findFragmentByTag("save_dialog") as CustomDialog)
            .requireView().findViewById<TextView>(R.id.btnPositive).performClick()
        waitFor { screen.isFinishing }
    }

    /**
     * Pixels at x 0 to 99 are red and pixels at x 100 to 199 are blue, on every row. The file sits
     * at a fixed cache path, so each call overwrites the last one.
     */
    fun halfRedPicture(editor: StoriesActivity): File {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 100) bitmap.setPixel(x, y, if (x < 100) Color.RED else Color.BLUE)
        val file = File(editor.cacheDir, "picture.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * "Add graphic": the store opens for a result and hands back a picture; it becomes an image
     * sticker, selected, with the image panel open.
     */
    fun addPicture(editor: StoriesActivity, picture: File): StickerItemView {
        // Grants the image-read permission of newer platforms and the storage permissions of older
        // ones on the application shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Counting first lets the wait below spot the added sticker, however many stickers were
        // already on the canvas.
        val before = editor.getStickerView().stickers.size
        editor.openStore("Graphics")
        // The store screen is never built. Its start request is taken from the shadow and answered
        // with a path extra, which is the reply the editor reads.
        val store = shadowOf(editor).nextStartedActivityForResult
        shadowOf(editor).receiveResult(store.intent, Activity.RESULT_OK, Intent().putExtra("path", picture.absolutePath))
        waitFor { editor.getStickerView().stickers.size > before }
        idle(500)
        // The new sticker is the current one. The tap selects it, and selecting it opens the image
        // panel.
        val sticker = editor.getCurrentSticker()
        tap(sticker)
        idle(1000)
        return sticker
    }

    /** "Add text" on the main options: a text sticker is added, selected, and the text panel opens. */
    fun addText(editor: StoriesActivity): StickerItemView {
        // The cast assumes the main options panel is showing, as it is straight after open().
        val main = panel(editor) as MainEditOptionFragment
        main.mBinding.btnAddText.performClick()
        // 2.5 s covers creating the text sticker and switching to its panel.
        idle(2500)
        return editor.getCurrentSticker()
    }
}
