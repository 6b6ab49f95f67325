package com.brirevio.design.digital.businessadsmaker.panels

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ColorViewHolder
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextColorFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEditOptionFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** M4 jobs 8-13: the text option panels, each acting on the text sticker selected on the canvas. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class TextPanelsTest {

    /** Job 9: with a text sticker selected, Colour, then the red swatch: the text draws red. */
    @Test
    fun pickRedColour() {
        val editor = Editor.open()
        val sticker = Editor.addText(editor)
        (Editor.panel(editor) as TextEditOptionFragment).binding.imageEleven.performClick()
        Editor.idle()
        val colours = Editor.panel(editor) as TextColorFragment
        swatch(colours.binding.recyclerOne, Color.RED).performClick()
        Editor.idle()
        assertEquals(Color.RED, sticker.getTextStickerOrNull()!!.currentTextColor)
    }

    private fun swatch(list: RecyclerView, color: Int) =
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ColorViewHolder }
            .first { it.binding.color == color && it.bindingAdapterPosition > 1 }.itemView
}
