/*
 * Follows the text panel's font list from start to end. A text sticker is added, the font panel is
 * opened from the text options, and a bundled font is picked from the list. Then a font is brought
 * in through the document picker, copied into the cache and picked as well. The Documents provider
 * below answers only the display-name query; the file bytes come from a stream registered on the
 * resolver shadow. Each pick is checked against the font name the text sticker records.
 */
package com.brirevio.design.digital.businessadsmaker.panels

import android.Manifest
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

/** The font panel lists the bundled fonts to pick, and a .ttf imported from the device joins the list and is picked too. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class FontImportTest {

    /**
     * Gives an empty list while no adapter is attached, so waits that poll it never throw.
     */
    private fun rows(fonts: TextStyleFragment) = (fonts.binding.recyclerView.adapter as ListAdapter<*, *>?)?.currentList.orEmpty()

    /** Clicks the row of [font] in the panel's list. */
    private fun pick(fonts: TextStyleFragment, font: String) {
        val list = fonts.binding.recyclerView
        // The list shows once its fonts have loaded.
        Editor.waitFor { list.isShown }
        assertTrue(list.isShown)
        // Measuring and laying out the list by hand at 1080 by 1920 gives it a size, and a list
        // with a size binds rows that findViewHolderForAdapterPosition can return.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // A font missing from the list gives -1 here, and the holder lookup below then fails with
        // a null.
        val row = rows(fonts).indexOf(font)
        list.scrollToPosition(row)
        Editor.idle()
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        Editor.idle()
    }

    @Test
    fun bundledFontIsPickedAndImportedFontIsListedAndApplied() {
        val editor = Editor.open()
        // Grants the read permission that the import path may ask for.
        shadowOf(editor.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val text = Editor.addText(editor).getTextStickerOrNull()!!
        (Editor.panel(editor) as TextEditOptionFragment).binding.frameLayout.performClick()
        Editor.idle()
        val fonts = Editor.panel(editor) as TextStyleFragment
        // The free tab lists the bundled fonts.
        val bundled = "OfflineFonts/times_new_roman.ttf"
        Editor.waitFor { bundled in rows(fonts) }
        pick(fonts, bundled)
        assertEquals(bundled, text.mFontName)

        // The import entry opens the document picker, which hands back a .ttf from a document provider.
        fonts.binding.mImportText.performClick()
        val picker = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        // The provider is registered under the authority the uri uses, so a display-name query on
        // that uri reaches Documents.
        Robolectric.setupContentProvider(Documents::class.java, "panels.documents")
        val uri = Uri.parse("content://panels.documents/Brand.ttf")
        // The registered stream holds the bundled font's bytes, so the imported copy is a real
        // font file.
        shadowOf(editor.contentResolver).registerInputStream(uri, editor.assets.open(bundled))
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The expected copy is in the cache's import_font folder, under the display name Brand.ttf
        // that the provider returns.
        val imported = File(editor.cacheDir, "import_font/Brand.ttf")
        Editor.waitFor { imported.absolutePath in rows(fonts) }
        assertTrue(imported.length() > 0)
        pick(fonts, imported.absolutePath)
        assertEquals(imported.absolutePath, text.mFontName)
    }

    /** A document provider naming one font file (the app's bundled Times New Roman under another name). */
    class Documents : ContentProvider() {
        override fun onCreate() = true
        /**
         * Gives one row whose display name is the uri's last path segment, so Brand.ttf for the
         * uri used above. The projection, selection and sort arguments are ignored.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun getType(uri: Uri) = "font/ttf"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }
}
