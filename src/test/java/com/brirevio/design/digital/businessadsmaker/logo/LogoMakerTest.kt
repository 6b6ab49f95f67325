/*
 * Walks the logo maker under Robolectric against a BackendServer started for each test. The path
 * runs from the home screen's AI-logo tile, through LogoDetailAct's category and style lists and
 * brand-text fields, to LogoViewAct's generated logos and the poster editor they open. Answers
 * from the server are posted to the main looper, so each step idles it through waitFor until the
 * expected list is filled. openLogoScreenAndChooseCategory reaches the logos through the screens,
 * while generatedLogos starts LogoViewAct with hand-made extras. Rows are reached by laying out
 * each RecyclerView at 1080x1920 and clicking a holder's view.
 */
package com.brirevio.design.digital.businessadsmaker.logo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiServiceFactory
import app.resources2.ResourceIds
import app.sticker2.StickerItemView
import backend.BackendServer
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.LogoDetailAct
import com.brirevio.design.digital.businessadsmaker.activities.LogoViewAct
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.editor.openEditor
import com.brirevio.design.digital.businessadsmaker.editor.waitFor as waitForEditor
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.Font
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.Hint
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowDialog

/** The logo maker, from the home AI-logo tile to the poster editor, against the backend stand-in. */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class LogoMakerTest {
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
        // stop() clears the BASE_URL_PROPERTY system property and stops this server, so the next
        // test starts without the previous test's value.
        backend = BackendServer.startForApp()
    }

    @After
    fun stop() {
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY)
        backend.stop()
    }

    /** Idles the main looper until [done] holds (background calls post their answers), up to 10 s. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Checks done before each idle, and idles once more after the loop even on success, so
        // work posted by the same answer also runs. A timeout is reported through assertTrue
        // rather than a thrown AssertionError.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", done())
    }

    private fun RecyclerView.layoutRows() {
        // requestLayout marks the list dirty, so measure and layout rebuild the children after a
        // scroll or a data change. The EXACTLY specs fix the list at 1080x1920.
        requestLayout()
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Scrolls the position into the laid-out window so its holder exists, then clicks the clickId
     * view in the row. View.findViewById returns null for NO_ID or an id not found, so in those
     * cases the whole row is clicked.
     */
    private fun RecyclerView.clickRow(position: Int, clickId: Int = View.NO_ID) {
        scrollToPosition(position)
        layoutRows()
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        (row.findViewById<View>(clickId) ?: row).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Home AI-logo tile -> the logo screen, with its categories loaded and the first one chosen. */
    private fun openLogoScreenAndChooseCategory(): LogoDetailAct {
        // Idling after setup adds the CategoryFragment. The tile starts LogoDetailAct, which is
        // read back from nextStartedActivity and built from that intent.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().first()
        tab.binding.ailogoid.performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(LogoDetailAct::class.java.name, next.component!!.className)

        val logo = Robolectric.buildActivity(LogoDetailAct::class.java, next).setup().get()
        waitFor { logo.catList.isNotEmpty() }
        assertEquals(listOf("Business Logo", "Gaming Logo"), logo.catList.map { it.poster_category_name })

        logo.bind.rvcatlist.clickRow(0)
        waitFor { logo.subCatList.isNotEmpty() }
        // catIndex is 1 for the row at position 0, so it does not hold the row's position.
        assertEquals(1, logo.catIndex)
        assertEquals(setOf("Style 1", "Style 2"), logo.subCatList.map { it.poster_sub_category_name }.toSet())

        // Choosing "Style 2" shows its name and its brand-text fields.
        logo.bind.rvsubcat.clickRow(logo.subCatList.indexOfFirst { it.id == 12 })
        return logo
    }

    @Test
    fun chooseCategoryAndSubCategory() {
        val logo = openLogoScreenAndChooseCategory()
        // subCatIndex holds the chosen style's id, 12, not its row.
        assertEquals(12, logo.subCatIndex)
        assertEquals("Style 2", logo.binding.selectedCategoryText.text.toString())
        assertEquals(View.GONE, logo.binding.categoryLayout.visibility)
        assertEquals(View.VISIBLE, logo.binding.detailLayout.visibility)
        assertEquals(listOf("Brand name"), logo.rvedadapter.items.map { it.hint })
    }

    @Test
    fun brandTextAndFontReachTheGeneratedLogos() {
        val logo = openLogoScreenAndChooseCategory()
        logo.bind.rvedithint.layoutRows()
        // The hint list is laid out first so row 0's EditText exists.
        val field = logo.bind.rvedithint.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(ResourceIds.et_text)
        field.setText("Acme")
        // One font was picked at random; the user picks the other one and drops the random one.
        val random = logo.fontList.indexOfFirst { it.isSelected }
        val chosen = logo.fontList.indexOfFirst { !it.isSelected }
        // The unselected font is clicked, then the randomly selected one. The second click clears
        // that font, so only the chosen one stays selected.
        logo.bind.rvfont.clickRow(chosen)
        logo.bind.rvfont.clickRow(random)
        val font = logo.fontList.single { it.isSelected }
        assertEquals(logo.fontList[chosen], font)

        // btnlogo starts LogoViewAct with the hints and the selected fonts as JSON extras, decoded
        // here with Gson TypeTokens.
        logo.bind.btnlogo.performClick()
        val next = shadowOf(logo).nextStartedActivity
        assertEquals(LogoViewAct::class.java.name, next.component!!.className)
        val hints: ArrayList<Hint> = Gson().fromJson(next.getStringExtra("LOGO_DATA"), object : TypeToken<ArrayList<Hint>>() {}.type)
        assertEquals("Acme", hints[0].textTv)
        val fonts: ArrayList<Font> = Gson().fromJson(next.getStringExtra("selected_fonts"), object : TypeToken<ArrayList<Font>>() {}.type)
        assertEquals(listOf(font.zip), fonts.map { it.zip })

        val view = Robolectric.buildActivity(LogoViewAct::class.java, next).setup().get()
        waitFor { view.items.isNotEmpty() }
        assertTrue(view.items.all { it.poster_sub_category_id == logo.subCatIndex })
        // Every text sticker of every logo carries the typed text and the chosen font's zip as its
        // fontName.
        assertTrue(view.items.flatMap { it.text_sticker }.all { it.text == "Acme" && it.fontName == font.zip })
    }

    @Test
    fun emptyBrandTextIsFlaggedAndNothingOpens() {
        val logo = openLogoScreenAndChooseCategory()
        // Screens started on the way here (home may ask for the notification permission) are not this tap's.
        while (shadowOf(logo).nextStartedActivity != null) Unit
        logo.bind.btnlogo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With the brand text empty, the tap starts nothing and marks every field with its error.
        assertNull(shadowOf(logo).nextStartedActivity)
        assertTrue(logo.rvedadapter.items.all { it.isShowError })
    }

    /** Opens the generated logos of category 1, sub-category 11 for the brand text "Acme". */
    private fun generatedLogos(): LogoViewAct {
        // Fonts are passed as an empty JSON array and the category ids as strings.
        val hint = Hint(hint = "Brand name", key_text = "title", textTv = "Acme")
        val intent = Intent(RuntimeEnvironment.getApplication(), LogoViewAct::class.java)
            .putExtra("LOGO_DATA", Gson().toJson(listOf(hint)))
            .putExtra("selected_fonts", "[]")
            .putExtra("Poster_cat_id", "1")
            .putExtra("Poster_sub_cat_id", "11")
        val view = Robolectric.buildActivity(LogoViewAct::class.java, intent).setup().get()
        waitFor { view.items.isNotEmpty() }
        return view
    }

    @Test
    fun logoOpensInEditorAndLockedLogoShowsItsLockDialog() {
        val view = generatedLogos()
        val list = view.bind.recyclerView
        // The first logo with both is_lock and is_premium at 0 counts as free; clicks go to the
        // row's relative view.
        val free = view.items.indexOfFirst { it.is_lock == 0 && it.is_premium == 0 }
        list.clickRow(free, ResourceIds.relative)
        val editor: Intent = shadowOf(view as Activity).nextStartedActivity
        assertEquals(StoriesActivity::class.java.name, editor.component!!.className)
        // The editor intent is flagged as coming from the logo maker and carries the logo as JSON
        // that contains the brand text.
        assertTrue(editor.getBooleanExtra("isFromLogo", false))
        assertTrue(editor.getStringExtra("logojson")!!.contains("Acme"))

        // A locked logo shows a dialog instead of starting a screen. nextStartedActivity is null
        // here because the free logo's intent was already taken above.
        val locked = view.items.indexOfFirst { it.is_lock == 1 }
        list.clickRow(locked, ResourceIds.relative)
        assertNotNull(ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(view as Activity).nextStartedActivity)
    }

    /**
     * The free logo "Logo 1" opened in the editor shows its pictures beside its brand text: the image sticker
     * (i1.png) on the sticker canvas and the background (l1.png), each a blue circle on white (native graphics).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun generatedLogoShowsItsPicturesOnTheCanvas() {
        val view = generatedLogos()
        view.bind.recyclerView.clickRow(view.items.indexOfFirst { it.is_lock == 0 && it.is_premium == 0 }, ResourceIds.relative)
        val editor = openEditor(shadowOf(view as Activity).nextStartedActivity)
        val stickers = { editor.getStickerView().stickers.filterIsInstance<StickerItemView>() }
        val background = editor.binding.editorBinding.backgroundImage
        // Waits until there are two stickers, at least one image sticker has a drawable, and the
        // background has a drawable.
        assertTrue(waitForEditor(20) {
            stickers().size == 2 && stickers().any { it.getImageStickerOrNull()?.drawable != null } && background.drawable != null
        })
        // Only the text sticker yields text; trimmed, it reads Acme.
        assertEquals(listOf("Acme"), stickers().mapNotNull { it.getTextStickerOrNull()?.text?.toString()?.trim() })
        val blue = Color.rgb(0x29, 0xB6, 0xF6)
        // shot draws a view into a new bitmap of its own size; native graphics mode gives real
        // pixels.
        fun View.shot() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
        // The sticker canvas, at the middle of the image sticker's picture.
        val picture = stickers().single { !it.isTextSticker }.getImageStickerOrNull()!!
        fun View.window() = IntArray(2).also { getLocationInWindow(it) }
        // Subtracting the sticker canvas's window position from the picture's gives the picture's
        // offset inside the canvas as (x, y).
        val (x, y) = picture.window().zip(editor.getStickerView().window()) { a, b -> a - b }
        // The pixel at the picture's centre in the canvas shot must be the circle's blue; the
        // background is read at the centre of its own shot.
        assertEquals(blue, editor.getStickerView().shot().getPixel(x + picture.width / 2, y + picture.height / 2))
        assertEquals(blue, background.shot().let { it.getPixel(it.width / 2, it.height / 2) })
    }
}
