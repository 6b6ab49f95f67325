package com.brirevio.design.digital.businessadsmaker.paint

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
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
import android.graphics.drawable.GradientDrawable
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.GradientSelectionFragment
import com.example.paintnavgraph.fragments.BackgroundFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.BrushType
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.FontSelectionFragment
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.ColorSelectionFragment
import android.graphics.Canvas
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.content.Intent
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.EraserToolFragment
import com.brirevio.design.digital.businessadsmaker.colorseekbarmodule.ColorSeekBar
import com.brirevio.design.digital.businessadsmaker.fragments.ViewFragment
import drawing.StrokeHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import java.io.File
import kotlin.math.roundToInt
import backend.BackendServer

/** Painting on the paint screen: brush colour and size, erase, undo/redo, save. */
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

    /** A horizontal finger stroke across the canvas at height [y]; with [lift] false the finger stays down. */
    private fun PaintView.stroke(x0: Float, x1: Float, y: Float, lift: Boolean = true) {
        val down = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0))
        var t = down
        var x = x0
        while (x < x1) {
            x += 5f
            t += 8
            dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        if (lift) dispatchTouchEvent(MotionEvent.obtain(down, t + 8, MotionEvent.ACTION_UP, x1, y, 0))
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
        // Red along the whole path, on the canvas as shown; the erased middle later shows white.
        val along = (1..7).map { view.width * it / 8 }
        val mid = view.width / 2
        along.forEach { assertNear(red, view.shown().getPixel(it, y.toInt())) }
        // ... and a line of that size: 30 pixels above and below it the canvas stays clear.
        assertEquals(0, Color.alpha(canvas()!!.getPixel(mid, y.toInt() - 30)))
        assertEquals(0, Color.alpha(canvas()!!.getPixel(mid, y.toInt() + 30)))
        assertTrue(paint.findViewById<View>(R.id.btnActionUndoPaint).isEnabled)

        // Eraser panel: rub out the middle.
        paint.onBackPressed()
        idle()
        paint.findViewById<View>(R.id.btnEraser).performClick()
        idle()
        view.stroke(view.width / 2f - 30f, view.width / 2f + 30f, y)
        assertEquals(0, Color.alpha(canvas()!!.getPixel(mid, y.toInt())))
        assertNear(Color.WHITE, view.shown().getPixel(mid, y.toInt()))
        assertNear(red, view.shown().getPixel(along.first(), y.toInt()))

        // Undo brings the erased part back; redo erases it again.
        paint.findViewById<View>(R.id.btnActionUndoPaint).performClick()
        idle()
        along.forEach { assertNear(red, view.shown().getPixel(it, y.toInt())) }
        paint.findViewById<View>(R.id.btnActionRedoPaint).performClick()
        idle()
        assertEquals(0, Color.alpha(canvas()!!.getPixel(mid, y.toInt())))

        // Save: the PNG in the gallery shows the canvas, and the preview opens.
        shadowOf(paint.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val png = save(paint)
        assertNear(red, png.getPixel(along.first(), y.toInt()))
        assertNear(Color.WHITE, png.getPixel(mid, y.toInt()))
        assertEquals(ViewActivity::class.java.name, shadowOf(paint).nextStartedActivity.component!!.className)
    }

    @Test
    fun singleStrokeEraserRubsOutOnlyTheDrawingWhileTheFingerIsDown() {
        val paint = openPaint()
        val view = paint.binding.paintView
        val y = view.height / 2f
        view.stroke(20f, view.width - 20f, y)
        paint.findViewById<View>(R.id.btnEraser).performClick()
        idle()
        assertEquals(BrushType.ERASE, view.BRUSH_TYPE)
        // A brush whose style composites each stroke once.
        view.brush!!.useSingleLayerStroke = true
        view.stroke(view.width / 2f - 30f, view.width / 2f + 30f, y, lift = false)
        // The red line is rubbed out and the white under it shows, not a hole through the view.
        assertEquals(Color.WHITE, view.shown().getPixel(view.width / 2, y.toInt()))
    }

    @Test
    fun undoKeepsTheNewestTenStrokes() {
        val paint = openPaint()
        val view = paint.binding.paintView
        val ys = (1..15).map { view.height * it / 16f }
        ys.dropLast(1).forEach { view.stroke(20f, view.width - 20f, it) }
        val before = canvas()!!.copy(Bitmap.Config.ARGB_8888, false)
        view.stroke(20f, view.width - 20f, ys.last())
        assertEquals(10, StrokeHistory.undoBitmaps.size)

        // Undo takes the newest stroke away, and stops at the oldest kept step, whose strokes stay.
        val undo = paint.findViewById<View>(R.id.btnActionUndoPaint)
        undo.performClick()
        idle()
        assertTrue(canvas()!!.sameAs(before))
        repeat(9) { undo.performClick(); idle(); view.shown() }
        assertFalse(undo.isEnabled)
        assertEquals(9, StrokeHistory.redoBitmaps.size)
        // The oldest kept step holds strokes one to six, and not the seventh.
        assertTrue(Color.alpha(canvas()!!.getPixel(view.width / 2, ys[5].toInt())) > 0)
        assertEquals(0, Color.alpha(canvas()!!.getPixel(view.width / 2, ys[6].toInt())))
    }

    /** Save -> "Save Drawing" -> Save: a PNG goes to Pictures/<app name>; returns its image. */
    private fun save(paint: PaintMainActivity): Bitmap {
        val saved = ByteArrayOutputStream()
        val resolver = shadowOf(paint.contentResolver)
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/1"), saved)
        paint.findViewById<View>(R.id.btnActionSave).performClick()
        idle()
        val dialog = paint.supportFragmentManager.findFragmentByTag("save_dialog") as CustomDialog
        dialog.requireView().findViewById<View>(R.id.btnPositive).performClick()
        idle()
        assertEquals("image/png", resolver.insertStatements.single().contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        return BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
    }

    @Test
    fun saveDialogOpenWhenTheScreenIsRebuilt() {
        val paint = openPaint()
        shadowOf(paint.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        paint.findViewById<View>(R.id.btnActionSave).performClick()
        idle()
        // A rotation saves the screen's state and builds the screen, dialog included, from it.
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(paint, it) }
        val rebuilt = Robolectric.buildActivity(PaintMainActivity::class.java, paint.intent).setup(state).get()
        idle()
        // The rebuilt dialog has lost its texts and listener, so it closes.
        assertNull(rebuilt.supportFragmentManager.findFragmentByTag("save_dialog"))
    }

    private fun Bitmap?.painted(): Int {
        if (this == null) return 0
        val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
        return pixels.count { Color.alpha(it) > 0 }
    }

    /** Taps the colour screen's colour bar at [fraction] of its width and leaves by its back button; returns the colour picked. */
    private fun pickColour(paint: PaintMainActivity, fraction: Float): Int {
        val screen = host(paint).childFragmentManager.primaryNavigationFragment!!.requireView()
        val bar = screen.findViewById<ColorSeekBar>(R.id.mColorSeekBar)
        val t = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.width * fraction, bar.height / 2f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 8, MotionEvent.ACTION_UP, bar.width * fraction, bar.height / 2f, 0))
        screen.findViewById<View>(R.id.closeButton).performClick()
        idle()
        assertNotEquals(Color.BLACK, bar.color)
        return bar.color
    }

    @Test
    fun colourTabAndBrushPanelColourPaintTheNextStroke() {
        val paint = openPaint()
        val view = paint.binding.paintView
        paint.findViewById<View>(R.id.btnColor).performClick()
        idle()
        val orange = pickColour(paint, 0.2f)
        view.stroke(20f, view.width - 20f, view.height / 3f)
        assertNear(orange, view.shown().getPixel(view.width / 2, view.height / 3))

        // The brush panel's colour button opens the same screen, and back returns to the panel.
        paint.findViewById<View>(R.id.btnBrush).performClick()
        idle()
        (host(paint).childFragmentManager.primaryNavigationFragment as BrushFragment).binding.buttonTwo.performClick()
        idle()
        val blue = pickColour(paint, 0.7f)
        assertEquals(R.id.brushFragment, host(paint).navController.currentDestination!!.id)
        view.stroke(20f, view.width - 20f, view.height * 2 / 3f)
        assertNear(blue, view.shown().getPixel(view.width / 2, view.height * 2 / 3))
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
    fun aTappedBrushLeavesTheBarsOnTheSizeAndOpacity() {
        val paint = openPaint()
        paint.findViewById<View>(R.id.btnBrush).performClick()
        idle()
        val panel = host(paint).childFragmentManager.primaryNavigationFragment as BrushFragment
        val list = panel.binding.selectorList
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        list.clickRow(1, R.id.brushBackgroundBorder)
        // The binding's opacitySeekBar is the bar under "Size", its sizeSeekBar the one under "Opacity".
        val model = paint.viewModel.paintLiveData.value!!
        assertEquals((model.sizeRatio * 100).roundToInt(), panel.binding.opacitySeekBar.progress)
        assertEquals((model.alpha * 100).roundToInt(), panel.binding.sizeSeekBar.progress)
    }

    /** The paint view as it is drawn (and saved): background, then the newest stroke snapshot. */
    private fun PaintView.shown(): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    private fun assertNear(expected: Int, actual: Int) {
        val off = listOf(16, 8, 0).maxOf { Math.abs((expected shr it and 0xFF) - (actual shr it and 0xFF)) }
        assertTrue("%08x vs %08x".format(expected, actual), off <= 8)
    }

    @Test
    fun gradientToolPaintsBothColoursLinearInEachOrientationAndRadial() {
        val paint = openPaint()
        val view = paint.binding.paintView
        paint.findViewById<View>(R.id.btnGradient).performClick()
        idle()
        // Each colour button of the gradient panel opens the colour list for one end.
        val one = Color.parseColor("#F77779")
        val two = Color.parseColor("#2F87FF")
        for ((button, row) in listOf(R.id.btnAddGradientColorOne to 2, R.id.btnAddGradientColorTwo to 8)) {
            paint.findViewById<View>(button).performClick()
            idle()
            val colors = host(paint).childFragmentManager.primaryNavigationFragment as ColorSelectionFragment
            colors.binding.colorList.clickRow(row, R.id.colorHoldingImageView)
            paint.onBackPressed()
            idle()
        }
        assertEquals(listOf(one, two), (view.background as GradientDrawable).colors!!.toList())

        // The orientation button steps through the eight linear directions; each runs from the
        // first colour at its start edge or corner to the second at the opposite one.
        val w = view.width - 1
        val h = view.height - 1
        val starts = mapOf(
            GradientDrawable.Orientation.TOP_BOTTOM to (w / 2 to 0), GradientDrawable.Orientation.TR_BL to (w to 0),
            GradientDrawable.Orientation.RIGHT_LEFT to (w to h / 2), GradientDrawable.Orientation.BR_TL to (w to h),
            GradientDrawable.Orientation.BOTTOM_TOP to (w / 2 to h), GradientDrawable.Orientation.BL_TR to (0 to h),
            GradientDrawable.Orientation.LEFT_RIGHT to (0 to h / 2), GradientDrawable.Orientation.TL_BR to (0 to 0),
        )
        val seen = (1..8).map {
            paint.findViewById<View>(R.id.btnGradientHorizontal).performClick()
            idle()
            val background = view.background as GradientDrawable
            assertEquals(GradientDrawable.LINEAR_GRADIENT, background.gradientType)
            val (x, y) = starts.getValue(background.orientation)
            val shown = view.shown()
            assertNear(one, shown.getPixel(x, y))
            assertNear(two, shown.getPixel(w - x, h - y))
            background.orientation
        }
        assertEquals(starts.keys, seen.toSet())

        // The linear/radial button makes it radial, and each further tap swaps the centre colour.
        for (centre in listOf(one, two)) {
            paint.findViewById<View>(R.id.btnGradientVertical).performClick()
            idle()
            assertEquals(GradientDrawable.RADIAL_GRADIENT, (view.background as GradientDrawable).gradientType)
            assertNear(centre, view.shown().getPixel(view.width / 2, view.height / 2))
        }
    }

    @Test
    fun brushAndEraserOpacityAtHalf() {
        val paint = openPaint()
        val view = paint.binding.paintView
        val y = view.height / 2
        paint.findViewById<View>(R.id.btnBrush).performClick()
        idle()
        // The brush panel's other bar is the opacity: at 50 each dab lays half alpha, so a tap
        // is half opaque (along a stroke the overlapping dabs build up again).
        val brushPanel = host(paint).childFragmentManager.primaryNavigationFragment as BrushFragment
        brushPanel.binding.sizeSeekBar.progress = 50
        brushPanel.onStopTrackingTouch(brushPanel.binding.sizeSeekBar)
        idle()
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50f, 30f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 8, MotionEvent.ACTION_UP, 50f, 30f, 0))
        idle()
        assertEquals(127f, Color.alpha(canvas()!!.getPixel(50, 30)).toFloat(), 8f)
        view.stroke(100f, view.width - 20f, y.toFloat())
        assertTrue(Color.alpha(canvas()!!.getPixel(view.width / 2, y)) > 245)

        // The eraser at opacity 50 takes away half of what is there.
        paint.onBackPressed()
        idle()
        paint.findViewById<View>(R.id.btnEraser).performClick()
        idle()
        val eraser = host(paint).childFragmentManager.primaryNavigationFragment as EraserToolFragment
        // The bar laid out under the opacity label (the mapper once handed it over as the size bar).
        val opacityBar = eraser.requireView().findViewById<SeekBar>(R.id.eraserOpacitySeekbar)
        opacityBar.progress = 50
        eraser.onStopTrackingTouch(opacityBar)
        idle()
        view.stroke(view.width / 2f - 30f, view.width / 2f + 30f, y.toFloat())
        assertEquals(127f, Color.alpha(canvas()!!.getPixel(view.width / 2, y)).toFloat(), 8f)
    }

    @Test
    fun textBrushWritesAlongTheStrokeInTheChosenFont() {
        val paint = openPaint()
        // One font of the font pack, unpacked where the text brush reads its fonts.
        val pack = File(paint.cacheDir, "fonts").apply { mkdirs() }
        BackendServer.defaultFolder().resolve("placeholder.ttf").copyTo(File(pack, "Lycian-Regular.ttf"), overwrite = true)
        val view = paint.binding.paintView
        paint.findViewById<View>(R.id.btnTextBrush).performClick()
        idle()
        assertEquals(R.id.textBrushFragment, host(paint).navController.currentDestination!!.id)
        assertEquals(BrushType.TEXT, view.BRUSH_TYPE)
        // Its colour button opens the colour screen, and back returns to the panel.
        paint.findViewById<View>(R.id.btnSelectTextBrushColor).performClick()
        idle()
        val blue = pickColour(paint, 0.7f)
        assertEquals(R.id.textBrushFragment, host(paint).navController.currentDestination!!.id)

        // Font list over the canvas: pick the second font and confirm it.
        paint.findViewById<View>(R.id.btnAddText).performClick()
        idle()
        val fonts = paint.supportFragmentManager.findFragmentByTag("FontsSelectionFragment") as FontSelectionFragment
        val list = fonts.binding.fontsList as RecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        list.clickRow(1, View.NO_ID)
        val font = fonts.fontStyle!!
        fonts.binding.previewEditText.setText("Hi")
        fonts.binding.selectFontButton.performClick()
        idle()
        waitFor { view.getTextFontFamily() == font.typeface }

        // The typed text is what the stroke writes: it ends where "Hi" ends, not "Hello".
        view.stroke(20f, view.width - 20f, view.height / 2f)
        val written = view.textItems.last()
        assertEquals("Hi", written.text)
        assertNear(blue, written.paint!!.color)
        val bitmap = canvas()!!
        val right = (0 until bitmap.width).last { x -> (0 until bitmap.height).any { Color.alpha(bitmap.getPixel(x, it)) > 0 } }
        assertEquals(20f + written.paint!!.measureText("Hi"), right.toFloat(), 6f)
    }

    @Test
    fun backgroundFromAGalleryImage() {
        val paint = openPaint()
        shadowOf(paint.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        paint.findViewById<View>(R.id.btnBackground).performClick()
        idle()
        val panel = host(paint).childFragmentManager.primaryNavigationFragment as BackgroundFragment
        panel.binding.containerOne.performClick()
        idle()
        val picker = shadowOf(paint).nextStartedActivityForResult
        assertEquals(ImagePickerActivity::class.java.name, picker.intent.component!!.className)
        assertEquals(100, picker.requestCode)

        // The picker hands back the cropped file's path under result 103.
        val picked = File(paint.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(paint).receiveResult(picker.intent, 103, Intent().putExtra("EXTRA_SELECTED_URI", picked.path))
        waitFor { paint.binding.paintView.background is BitmapDrawable }
        val view = paint.binding.paintView
        assertEquals(40, paint.bitmap!!.width)
        assertEquals(Color.BLUE, view.shown().getPixel(view.width / 2, view.height / 2))
    }

    @Test
    fun backgroundGradientFromTheList() {
        val paint = openPaint()
        paint.findViewById<View>(R.id.btnBackground).performClick()
        idle()
        val panel = host(paint).childFragmentManager.primaryNavigationFragment as BackgroundFragment
        panel.binding.containerTwo.performClick()
        idle()
        val gradients = host(paint).childFragmentManager.primaryNavigationFragment as GradientSelectionFragment
        gradients.requireView().findViewById<RecyclerView>(R.id.gradientColorSelection).clickRow(3, View.NO_ID)
        val background = paint.binding.paintView.background as GradientDrawable
        assertEquals(listOf(Color.parseColor("#55F38E"), Color.parseColor("#249158")), background.colors!!.toList())
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, background.orientation)

        // The list's colour entry opens the colour screen; back returns to the list. Left without a
        // pick the gradient stays, and a picked colour fills the canvas.
        val list = { host(paint).childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.gradientColorSelection) }
        list().clickRow(2, View.NO_ID)
        host(paint).childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.closeButton).performClick()
        idle()
        assertEquals(R.id.gradientSelectionFragment, host(paint).navController.currentDestination!!.id)
        assertNear(Color.parseColor("#55F38E"), paint.binding.paintView.shown().getPixel(10, 0))
        list().clickRow(2, View.NO_ID)
        val picked = pickColour(paint, 0.5f)
        assertEquals(R.id.gradientSelectionFragment, host(paint).navController.currentDestination!!.id)
        assertNear(picked, paint.binding.paintView.shown().getPixel(10, 0))
    }

    @Test
    fun saveAsksForStorageThenSavesEvenAnUntouchedCanvas() {
        val paint = openPaint()
        paint.findViewById<View>(R.id.btnActionSave).performClick()
        idle()
        assertNull(paint.supportFragmentManager.findFragmentByTag("save_dialog"))
        val asked = shadowOf(paint).lastRequestedPermission
        assertEquals(1002, asked.requestCode)
        assertFalse(paint.findViewById<View>(R.id.btnActionUndoPaint).isEnabled)

        // Nothing checks for strokes: with the permission, the untouched canvas is saved as it
        // stands, a plain white PNG, and its preview opens.
        shadowOf(paint.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val png = save(paint)
        val pixels = IntArray(png.width * png.height).also { png.getPixels(it, 0, png.width, 0, 0, png.width, png.height) }
        assertEquals(setOf(Color.WHITE), pixels.toSet())
        val next = shadowOf(paint).nextStartedActivity
        assertEquals(ViewActivity::class.java.name, next.component!!.className)
        // The preview's page is the file just written (Pictures/<app name>/<its display name>).
        val written = shadowOf(paint.contentResolver).insertStatements.single().contentValues
        val preview = Robolectric.buildActivity(ViewActivity::class.java, next).setup().get()
        val page = preview.supportFragmentManager.fragments.filterIsInstance<ViewFragment>().single()
        assertEquals("/storage/emulated/0/" + written.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" +
            written.getAsString(MediaStore.MediaColumns.DISPLAY_NAME), page.photo!!.path)
        assertEquals(View.VISIBLE, page.binding.imageView.visibility)
    }
}
