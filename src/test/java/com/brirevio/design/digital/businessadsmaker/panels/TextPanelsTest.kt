/*
 * Each test opens the editor, adds a text sticker with its panel open, then steps through one text
 * option and checks the text view or the sticker. A panel is reached by clicking an icon on the
 * current panel, idling, and reading Editor.panel again, because every step swaps the fragment.
 * Editing goes through the dialog tagged edit_dialog, or through the list screen, which is built
 * from the started request and answered by hand. Colour tests pick swatches from the colour
 * panel's lists, and they reach the custom picker's views through its data binding.
 */
package com.brirevio.design.digital.businessadsmaker.panels

import android.graphics.Color
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextColorFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEditOptionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import android.view.ViewGroup
import com.brirevio.design.digital.businessadsmaker.R
import android.widget.EditText
import com.brirevio.design.digital.businessadsmaker.activities.BannerDetailsActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.ListAdapter
import com.brirevio.design.digital.businessadsmaker.fragments.EditDialog
import com.brirevio.design.digital.businessadsmaker.navigation.segments.SpacingFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEffectFragment
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.graphics.Typeface
import android.view.Gravity
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AlignmentFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.RotationFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerPositionFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextSizeFragment
import android.graphics.LinearGradient
import androidx.databinding.ViewDataBinding
import app.ui.editor.ColorPickerSheetBinding
import app.ui2.ColorViewHolder as GradientViewHolder
import com.brirevio.design.digital.businessadsmaker.navigation.segments.CustomColorFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The text option panels, each acting on the text sticker selected on the canvas. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class TextPanelsTest {

    /** With a text sticker selected, Colour, then the red swatch: the text draws red. */
    @Test
    fun pickRedColour() {
        val editor = Editor.open()
        val sticker = Editor.addText(editor)
        (Editor.panel(editor) as TextEditOptionFragment).binding.imageEleven.performClick()
        Editor.idle()
        val colours = Editor.panel(editor) as TextColorFragment
        Editor.swatch(colours.binding.recyclerOne, Color.RED).performClick()
        Editor.idle()
        // The swatch click must set the text view's own text colour, not only a value kept on the
        // sticker.
        assertEquals(Color.RED, sticker.getTextStickerOrNull()!!.currentTextColor)
    }

    /** Size, then the slider dragged to a larger size: the text grows to that size. */
    @Test
    fun sizeSliderGrowsText() {
        val editor = Editor.open()
        val text = Editor.addText(editor).getTextStickerOrNull()!!
        val before = text.textSize
        (Editor.panel(editor) as TextEditOptionFragment).binding.imageNine.performClick()
        Editor.idle()
        val size = Editor.panel(editor) as TextSizeFragment
        // The target is the current size cut to a whole number plus 20. For example, a size of 60
        // gives a drag to 80 and an expected size of 80, within 0.5.
        Editor.drag(size.binding.seekBar, before.toInt() + 20)
        Editor.idle()
        assertEquals(before + 20, text.textSize, 0.5f)
    }

    /** Alignment and style, then centre and bold: both show on the text. */
    @Test
    fun centreThenBold() {
        val editor = Editor.open()
        val text = Editor.addText(editor).getTextStickerOrNull()!!
        (Editor.panel(editor) as TextEditOptionFragment).binding.imageThree.performClick()
        Editor.idle()
        val style = Editor.panel(editor) as AlignmentFragment
        // Both icons are clicked before one idle, so neither change may undo the other.
        style.binding.icCenterAlignment.performClick()
        style.binding.icBold.performClick()
        Editor.idle()
        // The masks keep only the centre and bold bits, so other gravity or style bits do not
        // affect the checks.
        assertEquals(Gravity.CENTER, text.gravity and Gravity.CENTER)
        assertEquals(Typeface.BOLD, text.typeface.style and Typeface.BOLD)
    }

    /** Rotate, then the slider dragged to 45: the sticker's angle is 45. */
    @Test
    fun rotateTo45() {
        val editor = Editor.open()
        val sticker = Editor.addText(editor)
        (Editor.panel(editor) as TextEditOptionFragment).binding.imageOne.performClick()
        Editor.idle()
        Editor.drag((Editor.panel(editor) as RotationFragment).binding.seekBarOne, 45)
        Editor.idle()
        // The rotation slider's value shows as the sticker's rotationX.
        assertEquals(45f, sticker.rotationX)
    }

    /** Position, then "centre horizontally": the sticker sits in the middle of the canvas. */
    @Test
    fun nudgeToCentre() {
        val editor = Editor.open()
        val sticker = Editor.addText(editor)
        (Editor.panel(editor) as TextEditOptionFragment).binding.imageEight.performClick()
        Editor.idle()
        (Editor.panel(editor) as StickerPositionFragment).binding.centerHorizontalButton.performClick()
        Editor.idle()
        val canvas = sticker.parent as android.view.View
        // The sticker's centre x must lie within 1 pixel of half its parent's width.
        assertEquals(canvas.width / 2f, sticker.x + sticker.width / 2f, 1f)
    }

    /** Effect, then "SHADOW": the text takes the shadow effect its drawing uses. */
    @Test
    fun shadowEffect() {
        val editor = Editor.open()
        val text = Editor.addText(editor).getTextStickerOrNull()!!
        (Editor.panel(editor) as TextEditOptionFragment).binding.imageTwo.performClick()
        Editor.idle()
        val effects = (Editor.panel(editor) as TextEffectFragment).binding.recyclerTwo
        val adapter = effects.adapter as ListAdapter<*, *>
        // Only rows that are laid out are searched, so SHADOW must be among the rows bound on
        // screen. Each child's adapter position indexes the adapter's current list.
        val row = (0 until effects.childCount).map { effects.getChildAt(it) }
            .first { adapter.currentList[effects.getChildAdapterPosition(it)] == "SHADOW" }
        row.performClick()
        Editor.idle()
        assertEquals("SHADOW", text.textEffect)
    }

    /** Spacing, then letter spacing "+" and line spacing "+": letters and lines spread by the step (0.2). */
    @Test
    fun letterAndLineSpacingStep() {
        val editor = Editor.open()
        val text = Editor.addText(editor).getTextStickerOrNull()!!
        val before = text.letterSpacing
        val linesBefore = text.lineSpacingExtra
        (Editor.panel(editor) as TextEditOptionFragment).binding.ivVerticalSpace.performClick()
        Editor.idle()
        val spacing = Editor.panel(editor) as SpacingFragment
        // One tap on each plus: letter spacing grows by 0.2, and line spacing extra grows by 2, as
        // the assertions below require.
        spacing.binding.plusLatter.performClick()
        spacing.binding.plusLine.performClick()
        Editor.idle()
        assertEquals(before + 0.2f, text.letterSpacing, 0.01f)
        assertEquals(linesBefore + 2f, text.lineSpacingExtra, 0.01f)
    }

    /** A double tap on the text opens the edit dialog; Done puts the typed text on the canvas. */
    @Test
    fun editTextContent() {
        val editor = Editor.open()
        val text = Editor.addText(editor).getTextStickerOrNull()!!
        // onStickerDetached is the editor callback that the test calls to bring up the dialog
        // tagged edit_dialog.
        editor.onStickerDetached()
        Editor.idle()
        val dialog = editor.supportFragmentManager.findFragmentByTag("edit_dialog") as EditDialog
        dialog.binding.editText.setText("Grand opening")
        dialog.binding.btnDone.performClick()
        // One second lets the dialog close and the new text reach the sticker.
        Editor.idle(1000)
        assertEquals("Grand opening", text.text.toString())
    }

    /** "Edit texts" lists the poster's texts; a row edited and saved changes that text. */
    @Test
    fun editAllTextsInOneList() {
        val editor = Editor.open()
        val text = Editor.addText(editor).getTextStickerOrNull()!!
        // This button on the editor starts the text list screen for a result. The test builds that
        // screen from the intent rather than letting it launch.
        editor.binding.editorBinding.imageThree.performClick()
        val request = shadowOf(editor).nextStartedActivityForResult
        val list = Robolectric.buildActivity(BannerDetailsActivity::class.java, request.intent).setup().get()
        Editor.idle()
        // Row 0 holds the only text on the poster.
        val row = list.list.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<EditText>(R.id.ed).setText("Summer sale")
        // The screen's bar: back, then save.
        val root = list.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The bar is found by position: it is the first child of the root's last child, and at
        // index 1 it holds save. Any layout change that moves these children breaks this lookup.
        val bar = (root.getChildAt(root.childCount - 1) as ViewGroup).getChildAt(0) as ViewGroup
        bar.getChildAt(1).performClick()
        // The list screen's result code and intent go back to the editor as its activity result.
        shadowOf(editor).receiveResult(request.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        Editor.idle()
        assertEquals("Summer sale", text.text.toString())
    }

    /** An empty text: Done keeps the dialog open with a hint, and the sticker keeps its text. */
    @Test
    fun clearedTextIsRefused() {
        val editor = Editor.open()
        val text = Editor.addText(editor).getTextStickerOrNull()!!
        val before = text.text.toString()
        editor.onStickerDetached()
        Editor.idle()
        val dialog = editor.supportFragmentManager.findFragmentByTag("edit_dialog") as EditDialog
        // Text of only spaces must count as empty.
        dialog.binding.editText.setText("   ")
        dialog.binding.btnDone.performClick()
        Editor.idle(1000)
        assertEquals(before, text.text.toString())
        // The refusal shows as a toast and leaves the dialog added.
        assertEquals(editor.getString(R.string.please_enter_some_text), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)
    }

    /** Gradient: Colour, the gradient tab, then the second gradient: the text is painted with its two colours. */
    @Test
    fun gradientColour() {
        val editor = Editor.open()
        val text = Editor.addText(editor).getTextStickerOrNull()!!
        (Editor.panel(editor) as TextEditOptionFragment).binding.imageEleven.performClick()
        Editor.idle()
        val colours = Editor.panel(editor) as TextColorFragment
        colours.binding.textTwo.performClick()
        Editor.idle()
        // Row 2 of the gradient list is paired with entries 4 and 5 of gradient_colors in the
        // checks below.
        val row = colours.binding.recyclerTwo.findViewHolderForAdapterPosition(2) as GradientViewHolder
        row.colorContainer.performClick()
        Editor.idle()
        val pairs = editor.resources.getStringArray(R.array.gradient_colors)
        // The gradient is drawn through a LinearGradient shader on the text's paint, not through
        // the text colour.
        assertTrue(text.paint.shader is LinearGradient)
        assertEquals(Color.parseColor(pairs[4]), text.color1)
        assertEquals(Color.parseColor(pairs[5]), text.color2)
    }

    /** Custom colour: Colour, the picker swatch, a tap on the picker's colour bar, back: the text draws in the picked colour. */
    @Test
    fun customColourFromPicker() {
        val editor = Editor.open()
        val text = Editor.addText(editor).getTextStickerOrNull()!!
        (Editor.panel(editor) as TextEditOptionFragment).binding.imageEleven.performClick()
        Editor.idle()
        val colours = Editor.panel(editor) as TextColorFragment
        // Position 0 of the solid colour list opens the custom colour picker.
        colours.binding.recyclerOne.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Editor.idle()
        val picker = Editor.panel(editor) as CustomColorFragment
        // The picker's views are reached through the data binding attached to its root view.
        val sheet = ViewDataBinding.getBinding(picker.requireView()) as ColorPickerSheetBinding
        // The tap lands at the bar's centre. The check below needs the colour there to differ from
        // black.
        Editor.tap(sheet.colorSeekBar)
        val picked = sheet.colorSeekBar.color
        // The header's first button goes back from the picker, and the picked colour must then
        // stay on the text.
        sheet.header.firstButton.performClick()
        Editor.idle()
        assertTrue(picked != Color.BLACK)
        assertEquals(picked, text.currentTextColor)
    }

    /** Style: italic, underline, capitals and a numbered list, each from its icon, all show on the text. */
    @Test
    fun italicUnderlineCapsAndList() {
        val editor = Editor.open()
        val text = Editor.addText(editor).getTextStickerOrNull()!!
        (Editor.panel(editor) as TextEditOptionFragment).binding.imageThree.performClick()
        Editor.idle()
        val style = Editor.panel(editor) as AlignmentFragment
        // Each icon switches on one style, and all four are applied before a single idle.
        style.binding.ivItalic.performClick()
        style.binding.ivUnderline.performClick()
        style.binding.icUpper.performClick()
        style.binding.icNumber.performClick()
        Editor.idle()
        assertEquals(Typeface.ITALIC, text.typeface.style and Typeface.ITALIC)
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, text.paintFlags and Paint.UNDERLINE_TEXT_FLAG)
        assertTrue(text.isAllCaps)
        // A numbered list is recorded on the text as the format name number.
        assertEquals("number", text.mTextFormat)
    }

    /** Style: underline on, then off, from its icon: the text stays anti-aliased throughout. */
    @Test
    fun underlineKeepsTextSmooth() {
        val editor = Editor.open()
        val text = Editor.addText(editor).getTextStickerOrNull()!!
        (Editor.panel(editor) as TextEditOptionFragment).binding.imageThree.performClick()
        Editor.idle()
        val style = Editor.panel(editor) as AlignmentFragment
        // Underline is set through the paint flags. Both checks below require the anti-alias bit
        // to survive setting and clearing underline.
        style.binding.ivUnderline.performClick()
        Editor.idle()
        assertEquals(Paint.ANTI_ALIAS_FLAG, text.paintFlags and Paint.ANTI_ALIAS_FLAG)
        style.binding.ivUnderline.performClick()
        Editor.idle()
        // A second click clears the underline bit.
        assertEquals(0, text.paintFlags and Paint.UNDERLINE_TEXT_FLAG)
        assertEquals(Paint.ANTI_ALIAS_FLAG, text.paintFlags and Paint.ANTI_ALIAS_FLAG)
    }

    /** Custom colour: a colour code that is not hex, confirmed from the keyboard, then back: the text keeps its colour. */
    @Test
    fun colourCodeThatIsNotHex() {
        val editor = Editor.open()
        val text = Editor.addText(editor).getTextStickerOrNull()!!
        val before = text.currentTextColor
        (Editor.panel(editor) as TextEditOptionFragment).binding.imageEleven.performClick()
        Editor.idle()
        val colours = Editor.panel(editor) as TextColorFragment
        colours.binding.recyclerOne.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Editor.idle()
        val sheet = ViewDataBinding.getBinding(Editor.panel(editor).requireView()) as ColorPickerSheetBinding
        // 12zz is not hex. IME_ACTION_DONE confirms it the way the keyboard's done key would.
        sheet.colorCodeEdit.setText("12zz")
        sheet.colorCodeEdit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        sheet.header.firstButton.performClick()
        Editor.idle()
        // After going back from the picker, the text keeps the colour it had before.
        assertEquals(before, text.currentTextColor)
    }

    /** Size, closed with its tick, then the text's corner dragged outwards: the text's frame grows. */
    @Test
    fun cornerDragAfterSizePanelClosed() {
        val editor = Editor.open()
        val sticker = Editor.addText(editor)
        (Editor.panel(editor) as TextEditOptionFragment).binding.imageNine.performClick()
        Editor.idle()
        (Editor.panel(editor) as TextSizeFragment).binding.toolbarLayout.secondButton.performClick()
        Editor.idle()
        // The first touch on a new sticker only selects it; gestures start from the next one.
        Editor.tap(sticker)
        Editor.idle()
        val before = sticker.layoutParams.width
        // The drag starts at the centre of the bottom-right handle in the sticker's coordinates
        // and moves 150 px right and 150 px down over 40 ms.
        val corner = sticker.mBottomRightIv
        val x = corner.x + corner.width / 2f
        val y = corner.y + corner.height / 2f
        val t = SystemClock.uptimeMillis()
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + 150, y + 150, 0))
        sticker.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + 150, y + 150, 0))
        Editor.idle()
        // Growth is read from the sticker's layout width, the size of its frame.
        assertTrue(sticker.layoutParams.width > before)
    }
}
