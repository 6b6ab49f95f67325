package com.brirevio.design.digital.businessadsmaker.paint

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import com.brirevio.design.digital.businessadsmaker.paintLibrary.view.PaintView
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import com.example.paintnavgraph.fragments.BrushFragment
import paint.brush.ui.BrushAdapter
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.BrushType
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.FontSelectionFragment
import drawing.StrokeHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.io.ByteArrayOutputStream

/** M10: painting on the paint screen: brush colour and size, erase, undo/redo, save. */
@Config(application = MyApplicationClass::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class PaintTest {
    @Before
    fun language() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        idle()
        assertTrue("timed out", done())
    }

    private fun RecyclerView.clickRow(position: Int, clickId: Int) {
        scrollToPosition(position)
        requestLayout()
        measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        layout(0, 0, 4000, 300)
        findViewHolderForAdapterPosition(position)!!.itemView.let { it.findViewById<View>(clickId) ?: it }.performClick()
        idle()
    }

    /** A horizontal finger stroke across the canvas at height [y]. */
    private fun PaintView.stroke(x0: Float, x1: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0))
        var t = down
        var x = x0
        while (x < x1) {
            x += 5f
            t += 8
            dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        dispatchTouchEvent(MotionEvent.obtain(down, t + 8, MotionEvent.ACTION_UP, x1, y, 0))
        idle()
    }

    /** The canvas as the user sees it: the newest stroke snapshot. */
    private fun canvas(): Bitmap? = StrokeHistory.undoBitmaps.lastOrNull()

    private fun host(paint: PaintMainActivity) = paint.supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment

    private fun openPaint(): PaintMainActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.binding.videoButton.performClick()
        idle()
        val video = home.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().first()
        video.binding.llPaint.performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(PaintMainActivity::class.java.name, next.component!!.className)
        val paint = Robolectric.buildActivity(PaintMainActivity::class.java, next).setup().visible().get()
        waitFor { paint.viewModel.paintLiveData.value != null }
        return paint
    }

    @Test
    fun redStrokeErasedUndoneAndSaved() {
        val paint = openPaint()
        val view = paint.binding.paintView
        assertTrue(view.width > 0 && view.height > 0)
        val y = view.height / 2f

        // Brush panel: a red swatch, then the size bar.
        paint.findViewById<View>(R.id.btnBrush).performClick()
        idle()
        val brushPanel = host(paint).childFragmentManager.primaryNavigationFragment as BrushFragment
        val red = Color.parseColor("#F77779")
        brushPanel.binding.colorList.clickRow(5, R.id.colorHoldingImageView)
        assertEquals(red, paint.viewModel.paintLiveData.value!!.drawingColor)
        // Size 20: the panel applies the bar's position when the finger lifts.
        brushPanel.binding.opacitySeekBar.progress = 20
        brushPanel.onStopTrackingTouch(brushPanel.binding.opacitySeekBar)
        idle()
        assertEquals(0.2f, view.drawingScaledSize, 0.01f)

        view.stroke(20f, view.width - 20f, y)
        val drawn = canvas()!!
        val mid = drawn.getPixel(view.width / 2, y.toInt())
        assertTrue(Color.alpha(mid) > 0)
        assertEquals(Color.red(red), Color.red(mid))
        assertTrue(paint.findViewById<View>(R.id.btnActionUndoPaint).isEnabled)

        // Eraser panel: rub out the middle.
        paint.onBackPressed()
        idle()
        paint.findViewById<View>(R.id.btnEraser).performClick()
        idle()
        view.stroke(view.width / 2f - 30f, view.width / 2f + 30f, y)
        assertEquals(0, Color.alpha(canvas()!!.getPixel(view.width / 2, y.toInt())))

        // Undo brings the erased part back; redo erases it again.
        paint.findViewById<View>(R.id.btnActionUndoPaint).performClick()
        idle()
        assertTrue(Color.alpha(canvas()!!.getPixel(view.width / 2, y.toInt())) > 0)
        paint.findViewById<View>(R.id.btnActionRedoPaint).performClick()
        idle()
        assertEquals(0, Color.alpha(canvas()!!.getPixel(view.width / 2, y.toInt())))

        // Save -> "Save Drawing" -> Save: a PNG goes to Pictures/<app name> and the preview opens.
        shadowOf(paint.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val saved = ByteArrayOutputStream()
        val resolver = shadowOf(paint.contentResolver)
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/1"), saved)
        paint.findViewById<View>(R.id.btnActionSave).performClick()
        idle()
        val dialog = paint.supportFragmentManager.findFragmentByTag("save_dialog") as CustomDialog
        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        idle()
        assertEquals("image/png", resolver.insertStatements.single().contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertTrue(saved.size() > 0)
        assertEquals(ViewActivity::class.java.name, shadowOf(paint).nextStartedActivity.component!!.className)
    }

    private fun Bitmap?.painted(): Int {
        if (this == null) return 0
        val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
        return pixels.count { Color.alpha(it) > 0 }
    }

    @Test
    fun everyBrushOfTheListPaints() {
        val paint = openPaint()
        val view = paint.binding.paintView
        paint.findViewById<View>(R.id.btnBrush).performClick()
        idle()
        val panel = host(paint).childFragmentManager.primaryNavigationFragment as BrushFragment
        val list = panel.binding.selectorList
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        val brushes = (list.adapter as BrushAdapter).items!!
        brushes.forEachIndexed { i, brush ->
            list.clickRow(i, R.id.brushBackgroundBorder)
            waitFor { view.brush?.name == brush.name }
            val before = canvas().painted()
            val y = view.height * (i + 1f) / (brushes.size + 1)
            view.stroke(20f, view.width - 20f, y)
            if (brush.isEraser) assertTrue(brush.name, canvas().painted() <= before)
            else assertTrue(brush.name, canvas().painted() > before)
        }
    }

    @Test
    fun textBrushWritesAlongTheStrokeInTheChosenFont() {
        val paint = openPaint()
        val view = paint.binding.paintView
        paint.findViewById<View>(R.id.btnTextBrush).performClick()
        idle()
        assertEquals(R.id.textBrushFragment, host(paint).navController.currentDestination!!.id)
        assertEquals(BrushType.TEXT, view.BRUSH_TYPE)

        // Font list over the canvas: pick the second font and confirm it.
        paint.findViewById<View>(R.id.btnAddText).performClick()
        idle()
        val fonts = paint.supportFragmentManager.findFragmentByTag("FontsSelectionFragment") as FontSelectionFragment
        val list = fonts.binding.fontsList as RecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        list.clickRow(1, View.NO_ID)
        val font = fonts.fontStyle!!
        fonts.binding.selectFontButton.performClick()
        idle()
        waitFor { view.getTextFontFamily() == font.typeface }

        view.stroke(20f, view.width - 20f, view.height / 2f)
        assertTrue(canvas().painted() > 0)
    }

    @Test
    fun saveWithoutStoragePermissionAsksForIt() {
        val paint = openPaint()
        paint.findViewById<View>(R.id.btnActionSave).performClick()
        idle()
        assertNull(paint.supportFragmentManager.findFragmentByTag("save_dialog"))
        val asked = shadowOf(paint).lastRequestedPermission
        assertEquals(1002, asked.requestCode)
        assertFalse(paint.findViewById<View>(R.id.btnActionUndoPaint).isEnabled)
    }
}
