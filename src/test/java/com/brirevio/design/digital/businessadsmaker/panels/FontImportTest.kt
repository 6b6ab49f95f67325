package com.brirevio.design.digital.businessadsmaker.panels

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.recyclerview.widget.ListAdapter
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextStyleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** M4 job 8: a .ttf picked from the device joins the app's font list, and picking it sets the text's font. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class FontImportTest {

    @Test
    fun importedFontIsListedAndApplied() {
        val editor = Editor.open()
        val text = Editor.addText(editor).getTextStickerOrNull()!!
        (Editor.panel(editor) as TextEditOptionFragment).binding.frameLayout.performClick()
        Editor.idle()
        val fonts = Editor.panel(editor) as TextStyleFragment
        // The document picker (request 1001) hands back a .ttf from a document provider. Nothing in
        // the panel's toolbar starts that picker here (its import view has no click listener), so
        // the picker's answer is handed to the panel as the host delivers it.
        Robolectric.setupContentProvider(Documents::class.java, "panels.documents")
        val uri = Uri.parse("content://panels.documents/Brand.ttf")
        shadowOf(editor.contentResolver).registerInputStream(uri, editor.assets.open("OfflineFonts/times_new_roman.ttf"))
        val picked = Intent().setData(uri)
        fonts.onActivityResult(1001, Activity.RESULT_OK, picked)
        val imported = File(editor.cacheDir, "import_font/Brand.ttf")
        val list = fonts.binding.recyclerView
        Editor.waitFor { (list.adapter as ListAdapter<*, *>?)?.currentList?.contains(imported.absolutePath) == true }
        assertTrue(imported.length() > 0)
        val row = (list.adapter as ListAdapter<*, *>).currentList.indexOf(imported.absolutePath)
        list.scrollToPosition(row)
        Editor.idle()
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        Editor.idle()
        assertEquals(imported.absolutePath, text.mFontName)
    }

    /** A document provider naming one font file (the app's bundled Times New Roman under another name). */
    class Documents : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun getType(uri: Uri) = "font/ttf"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
