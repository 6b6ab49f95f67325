/*
 * Tests that open templates the way a user does. templateFromHome starts the home screen, finds a
 * category row by name and clicks it. It then builds the category screen from the intent home
 * started, waits for the first grid item to carry the expected name, clicks it, and returns the
 * editor intent it starts. The class extends BackendTest. Each template test polls with waitFor
 * for up to 20 seconds, because the template is fetched and laid out on background threads. It
 * then reads captions and visibility from the sticker view.
 */
package com.brirevio.design.digital.businessadsmaker.editor

import android.content.Intent
import android.view.View
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.sticker2.StickerItemView
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.UserDetails
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.discovery.Backend
import com.brirevio.design.digital.businessadsmaker.discovery.BackendTest
import org.junit.After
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

/** A catalogue template downloaded from the backend stand-in lays out its stickers; saved business details fill its detail slots (those toggled off hidden). */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class TemplateTest : BackendTest() {
    /**
     * Only StickerItemView stickers, both text and picture.
     */
    private fun stickers(editor: StoriesActivity) = editor.getStickerView().stickers.filterIsInstance<StickerItemView>()

    /**
     * Trimmed captions of the text stickers in stacking order.
     */
    private fun texts(editor: StoriesActivity) = stickers(editor).filter { it.isTextSticker }
        .map { it.getTextStickerOrNull()!!.text.toString().trim() }

    /** Home's [rowName], then its first template [name]: the intent the category screen starts. */
    private fun templateFromHome(rowName: String, name: String): Intent {
        // Builds the home screen through setup so its category list starts loading.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lambdas re-read the list each time because the fragment and adapter may not exist yet;
        // the safe calls give null until they do.
        val rows = { home.categoryFragment?.binding?.include7?.recyclerView }
        // -1 means the named row is not present, either because the list is still loading or
        // because indexOfFirst found nothing.
        val row = { (rows()?.adapter as? app.ui2.HomeCategoryAdapter)?.currentList?.indexOfFirst { it?.name == rowName } ?: -1 }
        assertTrue(waitFor { row() >= 0 })
        // Scrolls the row into range so its view holder is created.
        rows()!!.scrollToPosition(row())
        assertTrue(waitFor { rows()!!.findViewHolderForAdapterPosition(row()) != null })
        rows()!!.findViewHolderForAdapterPosition(row())!!.itemView.performClick()
        // The category screen is built from the intent home recorded, as if the click had opened
        // it.
        val category = Robolectric.buildActivity(CategoryItemActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val grid: RecyclerView = category.binding.gridRecycler
        // Waits until the first cell exists and the first item has the expected name, so the click
        // lands on the intended template.
        assertTrue(waitFor { grid.findViewHolderForAdapterPosition(0) != null && category.searchAdapter!!.items[0].name == name })
        // Clicking the card starts the editor, which is recorded but not built.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardView2).performClick()
        assertTrue(waitFor { shadowOf(category).peekNextStartedActivity() != null })
        return shadowOf(category).nextStartedActivity
    }

    @Test
    fun catalogueTemplateLaysOutItsStickers() {
        // "Restaurant 1" is t7.zip.
        val intent = templateFromHome("Food", "Restaurant 1")
        assertEquals(StoriesActivity::class.java.name, intent.component!!.className)
        val editor = openEditor(intent)
        // The zip is downloaded and unpacked, then its config.json gives one text and one image sticker.
        val picture = { stickers(editor).singleOrNull { !it.isTextSticker }?.getImageStickerOrNull() }
        // 20 seconds, because the zip is downloaded and unpacked before its stickers appear; the
        // picture counts only once its drawable is set.
        assertTrue(waitFor(20) { stickers(editor).size == 2 && picture()?.drawable != null })
        assertEquals(listOf("Template 7"), texts(editor))
        // The picture comes from the unpacked template folder.
        assertTrue(picture()!!.loadedPath.endsWith("/Story/t7/sticker.png"))
    }

    @Test
    fun savedBusinessDetailsFillTheDetailSlots() {
        // Saved by the business details screen (UserDetails) in the "data" prefs.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit()
            .putBoolean("isDetailSaved", true).putString("User_Title", "Rosa Bakery")
            .putString("User_Mobile", "555 0199 123").putString("User_Gmail", "rosa@bakery.example")
            .putString("User_Web", "www.bakery.example").putString("User_Address", "7 Mill Lane")
            .putBoolean("toggleWeb", false).commit()
        // A template of the business sub-category (id 5, the template's pid), whose detail slots take the saved details.
        val editor = openEditor(templateFromHome("Business", "Sale 1"))
        // Six texts: the template's title plus the five saved details.
        assertTrue(waitFor(20) { texts(editor).size == 6 })
        assertEquals(setOf("Template 1", "Rosa Bakery", "555 0199 123", "rosa@bakery.example", "www.bakery.example", "7 Mill Lane"),
            texts(editor).toSet())
        // The website is toggled off, so once laid out only its sticker is hidden.
        val hidden = { stickers(editor).filter { it.visibility == View.GONE }.map { it.getTextStickerOrNull()!!.text.toString().trim() } }
        // Hiding happens after layout, so this polls until some sticker is GONE.
        assertTrue(waitFor { hidden().isNotEmpty() })
        // Only the website is hidden, matching the toggle set to false above.
        assertEquals(listOf("www.bakery.example"), hidden())
    }

    @Test
    fun withoutSavedDetailsThePromptOpensUserDetails() {
        // No details are written to the "data" prefs in this test.
        val editor = openEditor(templateFromHome("Business", "Sale 1"))
        assertTrue(waitFor(20) { texts(editor).size == 6 })
        // Two seconds after the slots are read, the "Autofill details" prompt shows; its "Use" opens the details screen.
        val prompt = { editor.supportFragmentManager.findFragmentByTag("save_dialog") as CustomDialog? }
        // Waits for the dialog's binding, so the positive button exists before it is clicked.
        assertTrue(waitFor { prompt()?.binding != null })
        prompt()!!.binding!!.btnPositive.performClick()
        val started = shadowOf(editor).nextStartedActivityForResult
        assertEquals(UserDetails::class.java.name, started.intent.component!!.className)
        // The launch is made for a result with request code 3030.
        assertEquals(3030, started.requestCode)
    }
}
