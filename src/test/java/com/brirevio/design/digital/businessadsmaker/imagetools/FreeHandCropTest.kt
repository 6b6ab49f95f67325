package com.brirevio.design.digital.businessadsmaker.imagetools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.store.DeviceGallery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File
import java.time.Duration

/** M7.3/M7.5: the free-hand cut-out screen, opened on a picked photo as the home BG-cut tile opens it. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class FreeHandCropTest {
    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The screen on a 200x200 blue photo (ClickAction kind 10's intent), once the photo is on the drawing. */
    private fun openOnPhoto(): FreeHandCropNewActivity {
        DeviceGallery.install()
        val photo = File(RuntimeEnvironment.getApplication().filesDir, "pick.png")
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), FreeHandCropNewActivity::class.java)
            .putExtra("ImagePath", photo.absolutePath).putExtra("isTool", true).putExtra("isSubscription", false)
        val screen = Robolectric.buildActivity(FreeHandCropNewActivity::class.java, intent).setup().get()
        waitFor("photo") { screen.cropDrawView != null }
        // The screen's buttons ignore taps within a second of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return screen
    }

    /** One finger stroke across the drawing, left to right through its middle row. */
    private fun stroke(screen: FreeHandCropNewActivity) {
        val view = screen.cropDrawView!!
        val y = view.height / 2f
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, y, 0))
        for (x in 10..view.width step 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x.toFloat(), y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, view.width.toFloat(), y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun strokeIsCutOutAndSavedAsPng() {
        val screen = openOnPhoto()
        stroke(screen)
        assertEquals(1, screen.cropDrawView!!.strokeList.size)

        screen.onclickDone(screen.doneButton)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("save_dialog") as CustomDialog
        dialog.requireView().findViewById<TextView>(R.id.btnPositive).performClick()
        waitFor("saved cut-out") { shadowOf(screen).nextStartedActivity?.component?.className == ViewActivity::class.java.name }

        // The cut-out is saved through MediaStore as a PNG of the drawing's size. (Robolectric's
        // legacy graphics draw no pixels, so which pixels the stroke removed is not checked here.)
        val saved = DeviceGallery.photos.last().file
        assertTrue(saved.name.endsWith(".png"))
        val png = BitmapFactory.decodeFile(saved.path)
        assertEquals(screen.cropDrawView!!.width, png.width)
        assertEquals(screen.cropDrawView!!.height, png.height)
    }

    @Test
    fun undoRemovesTheStroke() {
        val screen = openOnPhoto()
        stroke(screen)
        assertEquals(1, screen.cropDrawView!!.strokeList.size)
        // The undo runs as an AsyncTask; here its background step runs on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        screen.onclickUndoButton(screen.undoButton)
        waitFor("undo") { screen.cropDrawView!!.strokeList.isEmpty() }
        assertTrue(screen.cropDrawView!!.canRedo())
    }
}
