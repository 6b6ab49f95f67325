/*
 * Drives the free-hand cut-out activity under Robolectric with native graphics. Each test writes a
 * 300x300 PNG to the app's files dir, opens the activity on it and waits for the automatic
 * cut-out. It then draws, erases, undoes or uses the lasso through synthetic touch events, and
 * checks the PNG recorded last in DeviceGallery. The helpers run in a fixed order: openOnPhoto
 * first, then stroke or touch, and doneAndSave or savedPng last. savedPng keeps the preview intent
 * in a field that the lasso test reads afterwards. All work runs on the test thread, and the main
 * looper is idled by hand so posted work and dialogs appear.
 */
package com.brirevio.design.digital.businessadsmaker.imagetools

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File
import java.time.Duration

/**
 * The free-hand cut-out screen, opened on a picked photo as the home BG-cut tile opens it.
 * Native graphics, so the saved PNG's pixels are real; the screen is 450 px wide (a narrower one has
 * its own case).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplicationClass::class, qualifiers = "w450dp-h800dp-mdpi")
@RunWith(RobolectricTestRunner::class)
class FreeHandCropTest {
    /**
     * Puts "en" under LanguageKey with commit(), which writes synchronously, so the value is
     * already stored when any activity in the test is built.
     */
    @Before
    fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    /**
     * Polls for up to 20 seconds of wall time. Each round runs everything queued on the paused
     * main looper, then checks condition, then sleeps 50 ms so background threads can post their
     * results. The condition is never checked after the deadline, so the loop ends by throwing
     * with what in the message.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A 300x300 photo: blue, or white with a blue square in the middle third when [subject]. */
    private fun photo(subject: Boolean) = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply {
        eraseColor(if (subject) Color.WHITE else Color.BLUE)
        // The until bound excludes 200, so the square is 100x100 pixels: the centre (150,150) is
        // inside it and (5,5) is not. Without a subject the photo is all blue, so only
        // transparency shows what was cut.
        if (subject) for (x in 100 until 200) for (y in 100 until 200) setPixel(x, y, Color.BLUE)
    }

    /** The screen on [picture] (ClickAction kind 10's intent), once the automatic cut-out has run. */
    private fun openOnPhoto(picture: Bitmap): FreeHandCropNewActivity {
        // DeviceGallery is installed before the screen is built; savedPng and the lasso test later
        // read the photo it records last and its photo count.
        DeviceGallery.install()
        val photo = File(RuntimeEnvironment.getApplication().filesDir, "pick.png")
        // PNG is lossless and ignores the quality value, so the screen reads back exactly the
        // pixels drawn.
        photo.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), FreeHandCropNewActivity::class.java)
            .putExtra("ImagePath", photo.absolutePath).putExtra("isTool", true).putExtra("isSubscription", false)
        // setup() runs create, start, resume and visible in order, so the views are attached and
        // laid out at the configured screen size.
        val screen = Robolectric.buildActivity(FreeHandCropNewActivity::class.java, intent).setup().get()
        // The cut-out counts as done only when the drawing view exists and the progress dialog
        // exists and is hidden. A null dialog gives null, not false, so the dialog must have been
        // created.
        waitFor("automatic cut-out") { screen.cropDrawView != null && screen.progressDialog?.isShowing == false }
        // The screen's buttons ignore taps within a second of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return screen
    }

    /**
     * Sends all points as one gesture that shares one down time, with event times 10 ms apart,
     * then idles the looper so work posted by the view runs.
     */
    private fun touch(view: View, vararg points: Pair<Float, Float>) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // The coordinates are in the view's own space, since the event goes straight to the
            // view's dispatchTouchEvent.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** One finger stroke across the drawing, left to right through its middle row. */
    private fun stroke(screen: FreeHandCropNewActivity) {
        val view = screen.cropDrawView!!
        val y = view.height / 2f
        // Points every 10 px from x = 0 to the width along the middle row. A 450 px wide view
        // gives x = 0, 10, …, 450, which is 46 points; a width that is not a multiple of 10 ends
        // short of the edge.
        touch(view, *(0..view.width step 10).map { it.toFloat() to y }.toTypedArray())
    }

    /** Done tapped, then Save in the "Save Cut-Out" dialog; returns the PNG saved through MediaStore. */
    private fun doneAndSave(screen: FreeHandCropNewActivity): Bitmap {
        screen.doneButton.performClick()
        // Done re-enables the back button half a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The dialog is looked up by its fragment tag only after the looper has run. If no
        // CustomDialog is there, the cast throws.
        val dialog = screen.supportFragmentManager.findFragmentByTag("save_dialog") as CustomDialog
        // btnPositive is found through the dialog fragment's own view.
        dialog.requireView().findViewById<TextView>(R.id.btnPositive).performClick()
        return savedPng(screen)
    }

    /** The preview the save opened. */
    private var preview: Intent? = null

    /**
     * Waits until the activity has started another screen, checks that it is ViewActivity, then
     * decodes the newest gallery photo, which must have a .png name.
     */
    private fun savedPng(screen: FreeHandCropNewActivity): Bitmap {
        // nextStartedActivity removes the intent it returns, so the also block is the only place
        // the intent is kept.
        waitFor("saved cut-out") { shadowOf(screen).nextStartedActivity?.also { preview = it } != null }
        assertEquals(ViewActivity::class.java.name, preview!!.component?.className)
        // last() takes the newest recorded photo; it throws if none was recorded.
        val saved = DeviceGallery.photos.last().file
        assertTrue(saved.name.endsWith(".png"))
        return BitmapFactory.decodeFile(saved.path)
    }

    @Test
    fun strokeIsCutOutAndSavedAsPng() {
        // On an all-blue photo the automatic cut-out leaves strokeList empty (the lasso test
        // checks this), so the stroke becomes its only entry.
        val screen = openOnPhoto(photo(subject = false))
        stroke(screen)
        assertEquals(1, screen.cropDrawView!!.strokeList.size)

        // The cut-out keeps what the stroke covers and is transparent elsewhere, at the drawing's size.
        val png = doneAndSave(screen)
        // The PNG has the size of scaledBitmap, the drawing's bitmap, not the 300x300 source.
        assertEquals(screen.scaledBitmap!!.width, png.width)
        assertEquals(screen.scaledBitmap!!.height, png.height)
        // The row read is the view's middle row, the one the stroke ran along. The second check,
        // at y = 5, lies above the stroke, so alpha must be 0 there.
        assertEquals(Color.BLUE, png.getPixel(png.width / 2, screen.cropDrawView!!.height / 2))
        assertEquals(0, Color.alpha(png.getPixel(png.width / 2, 5)))
    }

    /** The Erase tool (its button tapped): an erase stroke across the drawn one leaves a transparent gap. */
    @Test
    fun eraseStrokeRemovesFromTheMarkedArea() {
        val screen = openOnPhoto(photo(subject = false))
        stroke(screen)
        // Tapping imgErase changes how later strokes act; the drawn stroke stays in strokeList.
        screen.findViewById<View>(R.id.imgErase).performClick()
        val view = screen.cropDrawView!!
        // A vertical stroke down the middle column, every 10 px from top to bottom, crossing the
        // first stroke at the centre.
        touch(view, *(0..view.height step 10).map { view.width / 2f to it.toFloat() }.toTypedArray())
        // The erase is kept as a second entry after the drawn one, not as a removal.
        assertEquals(2, view.strokeList.size)

        val png = doneAndSave(screen)
        // The crossing point is transparent, while a quarter of the width along the same row, away
        // from the erase line, stays blue.
        assertEquals(0, Color.alpha(png.getPixel(png.width / 2, view.height / 2)))
        assertEquals(Color.BLUE, png.getPixel(png.width / 4, view.height / 2))
    }

    @Test
    fun automaticCutOutKeepsTheSubject() {
        // The segmentation's foreground is traced into one stroke when the photo opens.
        val screen = openOnPhoto(photo(subject = true))
        // One traced stroke exists with no touch at all, and Done is already enabled.
        assertEquals(1, screen.cropDrawView!!.strokeList.size)
        assertTrue(screen.doneButton.isEnabled)

        val png = doneAndSave(screen)
        // The centre lies inside the blue square and is kept. Points 5 px in from the top-left and
        // bottom-right corners lie on the white border and must be transparent.
        assertEquals(Color.BLUE, png.getPixel(png.width / 2, png.height / 2))
        assertEquals(0, Color.alpha(png.getPixel(5, 5)))
        assertEquals(0, Color.alpha(png.getPixel(png.width - 5, png.height - 5)))
    }

    /** On a screen under 400 px wide the automatic cut-out samples every pixel and still finds the subject. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun automaticCutOutOnANarrowScreen() {
        val screen = openOnPhoto(photo(subject = true))
        // The 360 dp mdpi override makes the scaled bitmap narrower than 400 px; the photo is the
        // same as in the wide test.
        assertTrue(screen.scaledBitmap!!.width < 400)
        assertEquals(1, screen.cropDrawView!!.strokeList.size)
        assertTrue(screen.doneButton.isEnabled)
    }

    /** Done with nothing drawn asks for an area; "Select Area" opens the lasso, which cuts. */
    @Test
    fun noPathAsksForAnAreaThenTheLassoCutsIt() {
        val screen = openOnPhoto(photo(subject = false))
        // No automatic stroke means Done has nothing to cut, so it shows the prompt instead of the
        // save dialog.
        assertTrue(screen.cropDrawView!!.strokeList.isEmpty())
        screen.doneButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The prompt is the latest dialog shown; its positive button is the choice that opens the
        // lasso.
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // cutOutView must exist and be visible after the choice. Its size is read only once layout
        // has given it a width.
        val lasso = screen.cutOutView!!
        assertEquals(View.VISIBLE, lasso.visibility)
        waitFor("lasso laid out") { lasso.width > 0 }
        val (w, h) = lasso.width.toFloat() to lasso.height.toFloat()
        // The five points trace a closed square through the quarter and three-quarter marks and
        // end where they began. touch sends them as DOWN, three MOVEs and UP.
        touch(lasso, w / 4 to h / 4, 3 * w / 4 to h / 4, 3 * w / 4 to 3 * h / 4, w / 4 to 3 * h / 4, w / 4 to h / 4)
        // The lasso's own dialog confirms the cut, with no save dialog, so savedPng follows
        // straight away.
        lasso.dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val png = savedPng(screen)
        assertEquals(Color.BLUE, png.getPixel(png.width / 2, png.height / 2))
        assertEquals(0, Color.alpha(png.getPixel(5, 5)))
        // The preview shows the saved picture.
        val shown = Robolectric.buildActivity(ViewActivity::class.java, preview).setup().get()
        // The preview must show the newest photo's content URI, whose id is the gallery's photo
        // count; three photos would give …/images/media/3.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "${DeviceGallery.photos.size}").toString(), shown.filePath)
    }

    @Test
    fun undoRemovesTheStroke() {
        val screen = openOnPhoto(photo(subject = false))
        stroke(screen)
        assertEquals(1, screen.cropDrawView!!.strokeList.size)
        // The undo runs as an AsyncTask; here its background step runs on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        // The wait below idles the looper until the undo's result has emptied strokeList.
        screen.undoButton.performClick()
        waitFor("undo") { screen.cropDrawView!!.strokeList.isEmpty() }
        // The removed stroke can be redone, so canRedo() is true.
        assertTrue(screen.cropDrawView!!.canRedo())
    }
}
