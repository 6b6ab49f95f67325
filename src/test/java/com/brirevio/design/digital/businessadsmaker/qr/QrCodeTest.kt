/*
 * Drives the QR screens under Robolectric with native graphics: it types into an input tab,
 * presses Done, and decodes the drawn bitmap with ZXing to show that the content comes back
 * unchanged. openQr builds MainQrActivity and reaches HomeFragment through the nav host.
 * generateWebsite uses tab() to reach the Website input and returns whichever fragment the host
 * shows next. waitFor polls because drawing finishes off the main thread, and useTool opens a tool
 * sheet and taps a row through clickRow. The last two tests drive QrCodeActivity on its own and
 * read the PNG file it reports back.
 */
package com.brirevio.design.digital.businessadsmaker.qr

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.activities.MainQrActivity
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.GenerateFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.HomeFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.QrColorFragment
import com.brirevio.design.digital.businessadsmaker.qrGenerator.QrCodeActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File

/** QR codes made on the QR screens decode back to what was typed, in the colour chosen. */
@Config(application = MyApplicationClass::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class QrCodeTest {

    @Before
    fun language() {
        // Runs before every test so the screens read "en" and the English texts asserted below,
        // such as "Name required" and "Save QR Code", match; commit() writes synchronously, so the
        // value is stored before any activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    /**
     * Robolectric's paused main looper never advances by itself, so every click is followed by
     * this to run the queued fragment transactions, navigation and posted callbacks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (the QR is drawn on Dispatchers.IO), up to 10 s. */
    private fun waitFor(done: () -> Boolean) {
        // Ten-second deadline; each round idles the looper so results posted back from the
        // background drawing get delivered, and the short sleep gives the worker thread time to
        // run.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        // One last idle and check after the loop, so a timeout fails here with "timed out" rather
        // than later as a null dereference.
        idle()
        assertTrue("timed out", done())
    }

    /** Reads the QR code in [bitmap], with a white quiet border of [quiet] pixels added around it. */
    private fun decode(bitmap: Bitmap, quiet: Int = 0): String {
        // The canvas grows by quiet on every side; a 500x500 bitmap with quiet 100 gives a 700x700
        // canvas that starts all white.
        val w = bitmap.width + 2 * quiet
        val h = bitmap.height + 2 * quiet
        val pixels = IntArray(w * h) { Color.WHITE }
        // Offset quiet*w + quiet puts the bitmap's top-left corner at row quiet, column quiet, and
        // stride w keeps each source row aligned; with quiet 100 and w 700 the offset is 70,100.
        bitmap.getPixels(pixels, quiet * w + quiet, w, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(w, h, pixels)
        // HybridBinarizer thresholds brightness block by block, so coloured modules on a light
        // tint still come out dark; if no code is found, decode throws and the test fails.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    /**
     * Prefers the host's primary navigation fragment and falls back to the last child added;
     * last() throws if the host has no children.
     */
    private fun NavHostFragment.current(): Fragment = childFragmentManager.primaryNavigationFragment ?: childFragmentManager.fragments.last()

    private fun RecyclerView.clickRow(position: Int, clickId: Int = View.NO_ID) {
        // Bring the target position into range before the forced layout, so its view holder gets
        // bound.
        scrollToPosition(position)
        requestLayout()
        // No real frame lays the list out in a test, so measure and layout are forced at a fixed
        // 1080x400; without this, findViewHolderForAdapterPosition returns null and the !! fails.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 400)
        // Clicks the child with clickId if the row has one. The default NO_ID finds no view, so
        // the whole row is clicked.
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        (row.findViewById<View>(clickId) ?: row).performClick()
        idle()
    }

    private class QrScreen(val activity: MainQrActivity) {
        /**
         * A getter, so every access looks up the nav host in the activity's current fragment
         * manager instead of keeping a stale reference.
         */
        val host get() = activity.supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment_container) as NavHostFragment
    }

    /** Opens the QR screen (its home with the input tabs). */
    private fun openQr(): Pair<MainQrActivity, HomeFragment> {
        // setup() drives the activity through create, start and resume, so its fragments exist
        // when the looper is idled.
        val activity = Robolectric.buildActivity(MainQrActivity::class.java).setup().get()
        idle()
        // Assumes the start destination is HomeFragment; any other screen fails the cast.
        return activity to (QrScreen(activity).host.current() as HomeFragment)
    }

    /** The input screen open in the home's tab area. */
    private fun HomeFragment.tab(): View =
        (childFragmentManager.findFragmentById(ResourceIds.homeFragmentContainer) as NavHostFragment).current().requireView()

    /** Opens the QR screen, types [url] into the Website tab and confirms it. */
    private fun generateWebsite(url: String): Pair<MainQrActivity, Fragment> {
        // Returns the fragment shown after Done, so callers can check both outcomes:
        // GenerateFragment when the URL is accepted, and HomeFragment when it is refused.
        val (activity, home) = openQr()
        home.binding.btnAddWebsite.performClick()
        idle()
        val website = home.tab()
        website.findViewById<EditText>(ResourceIds.editTextText).setText(url)
        website.findViewById<View>(ResourceIds.btnActionDone).performClick()
        idle()
        return activity to QrScreen(activity).host.current()
    }

    @Test
    fun websiteQrDecodesBackToTheUrl() {
        val (_, shown) = generateWebsite("https://example.org")
        val generate = shown as GenerateFragment
        waitFor { generate.qrBitmap?.bitmap != null }
        assertEquals("https://example.org", decode(generate.qrBitmap!!.bitmap!!))
    }

    @Test
    fun emptyWebsiteFieldMakesNoQr() {
        // A URL of only spaces must not open the generate screen.
        val (_, shown) = generateWebsite("   ")
        assertFalse(shown is GenerateFragment)
        assertTrue(shown is HomeFragment)
    }

    @Test
    fun contactQrCarriesNameAndPhoneAndBlankFieldsAreFlagged() {
        val (activity, home) = openQr()
        home.binding.btnAddContact.performClick()
        idle()
        val contact = home.tab()
        val name = contact.findViewById<EditText>(ResourceIds.editTextName)
        val phone = contact.findViewById<EditText>(ResourceIds.editTextPhoneNumber)
        // Done with both fields empty comes first: each field gets its error and the screen stays
        // on home.
        contact.findViewById<View>(ResourceIds.btnActionDone).performClick()
        idle()
        assertEquals("Name required", name.error?.toString())
        assertEquals("Phone No. required", phone.error?.toString())
        assertTrue(QrScreen(activity).host.current() is HomeFragment)

        name.setText("Ann Lee")
        phone.setText("+15550100")
        contact.findViewById<View>(ResourceIds.btnActionDone).performClick()
        idle()
        val generate = QrScreen(activity).host.current() as GenerateFragment
        waitFor { generate.qrBitmap?.bitmap != null }
        // Expected MECARD payload: the N and TEL fields, each ended by ';', and a final extra ';'
        // closing the record.
        assertEquals("MECARD:N:Ann Lee;TEL:+15550100;;", decode(generate.qrBitmap!!.bitmap!!))
    }

    @Test
    fun styledRedQrIsSavedToTheGallery() {
        val (activity, shown) = generateWebsite("https://example.org")
        val generate = shown as GenerateFragment
        waitFor { generate.qrBitmap?.bitmap != null }

        // Tools: Colour -> the dark-red preset (#B22727 on #FFE6E6).
        generate.useTool(ResourceIds.btnColorInQR, ResourceIds.qrColorRecyclerView, 1)
        // useTool has already waited for a new bitmap, so this is the recoloured drawing.
        val red = generate.qrBitmap!!.bitmap!!
        assertEquals("https://example.org", decode(red))
        // Collects the distinct ARGB values of every pixel; the preset's dark red present and pure
        // black absent show that the modules were recoloured.
        val colours2 = IntArray(red.width * red.height).also { red.getPixels(it, 0, red.width, 0, 0, red.width, red.height) }.toSet()
        assertTrue(Color.parseColor("#B22727") in colours2)
        assertFalse(Color.BLACK in colours2)

        // Done -> "Save QR Code" -> Save: a PNG goes to Pictures/<app name> and the preview opens.
        val saved = ByteArrayOutputStream()
        val resolver = shadowOf(activity.contentResolver)
        // The test expects the app's one image insert to come back under this URI, so whatever the
        // app writes to it is captured in saved.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/1"), saved)
        generate.binding.btnActionDone.performClick()
        idle()
        // The save dialog is looked up by its "save_dialog" tag in the generate fragment's child
        // manager.
        val dialog = generate.childFragmentManager.findFragmentByTag("save_dialog") as CustomDialog
        assertEquals("Save QR Code", dialog.requireView().findViewById<TextView>(ResourceIds.txtTitle).text.toString())
        dialog.requireView().findViewById<View>(ResourceIds.btnPositive).performClick()
        idle()
        // single() fails if the save inserted no row or more than one.
        val insert = resolver.insertStatements.single()
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // Decodes the captured bytes, which proves the written PNG itself is a readable QR code.
        val png = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        assertEquals("https://example.org", decode(png))
        // After saving, the next activity started is ViewActivity, the preview.
        assertEquals(ViewActivity::class.java.name, shadowOf(activity as Activity).nextStartedActivity.component!!.className)
    }

    /** Opens a tool sheet of the generate screen and taps row [row] of its list; waits for the new drawing. */
    private fun GenerateFragment.useTool(button: Int, list: Int, row: Int) {
        val tools = childFragmentManager.findFragmentById(ResourceIds.toolsNavHostController) as NavHostFragment
        // If an earlier tool left a sub-sheet open, pop back to mainToolsFragment so the tool
        // button exists.
        if (tools.navController.currentDestination?.id != ResourceIds.mainToolsFragment) tools.navController.popBackStack()
        idle()
        tools.current().requireView().findViewById<View>(button).performClick()
        idle()
        val sheet = tools.current().requireView().findViewById<RecyclerView>(list)
        // The list may be filled asynchronously; wait until it holds more than row items so that
        // row can be bound.
        waitFor { (sheet.adapter?.itemCount ?: 0) > row }
        val before = qrBitmap
        sheet.clickRow(row)
        // The !== identity check makes sure a new drawing object has replaced the old one before
        // the caller reads it.
        waitFor { qrBitmap !== before && qrBitmap?.bitmap != null }
    }

    @Test
    fun gradientQrStaysReadable() {
        val (_, shown) = generateWebsite("https://example.org/menu")
        val generate = shown as GenerateFragment
        waitFor { generate.qrBitmap?.bitmap != null }
        generate.useTool(ResourceIds.btnGradientInQR, ResourceIds.gradientColorRecyclerView, 1)
        val drawn = generate.qrBitmap!!.bitmap!!
        assertEquals("https://example.org/menu", decode(drawn))
        val colours = IntArray(drawn.width * drawn.height).also { drawn.getPixels(it, 0, drawn.width, 0, 0, drawn.width, drawn.height) }.toSet()
        // A flat colour gives two shades; more than ten distinct pixel values shows the gradient
        // was applied.
        assertTrue("a gradient has many shades", colours.size > 10)
    }

    @Test
    fun quickQrStickerWritesAPngForTheEditor() {
        val controller = Robolectric.buildActivity(QrCodeActivity::class.java).setup()
        val quick = controller.get()
        // Uses binding10ore when it is initialised and falls back to binding otherwise; see
        // binding10oreReady.
        val binding = if (quick.binding10oreReady()) quick.binding10ore else quick.binding
        binding.qrText.setText("Hello QR")
        // Clicks the colorImage view inside row 0, not the row itself.
        binding.recyclerView.clickRow(0, ResourceIds.colorImage) // #FA5157
        binding.createButton.performClick()
        idle()

        val result = shadowOf(quick as Activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(quick as Activity).resultCode)
        // The activity's result carries the PNG's absolute path in the "path" extra.
        val file = File(result.getStringExtra("path")!!)
        // The name must be "qr_" followed by digits and ".png".
        assertTrue(file.name.matches(Regex("qr_\\d+\\.png")))
        val png = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The sticker has no quiet border of its own (margin 0); the reader gets one.
        assertEquals("Hello QR", decode(png, quiet = png.width / 5))
        // The corner pixel being the chosen colour is consistent with a sticker drawn without a
        // margin.
        assertEquals(Color.parseColor("#FA5157"), png.getPixel(0, 0))
        assertTrue(quick.isFinishing)
    }

    @Test
    fun quickQrOfATextTooLongForACodeStaysOnTheScreen() {
        val quick = Robolectric.buildActivity(QrCodeActivity::class.java).setup().get()
        val binding = if (quick.binding10oreReady()) quick.binding10ore else quick.binding
        // A pasted text of 3,000 characters is more than a QR code can hold.
        binding.qrText.setText("Opening hours and prices. ".repeat(120))
        binding.createButton.performClick()
        idle()

        // The activity neither finishes nor sets a result, so the user stays on the screen.
        assertFalse(quick.isFinishing)
        assertNull(shadowOf(quick as Activity).resultIntent)
    }

    /**
     * Reading an uninitialised lateinit property throws UninitializedPropertyAccessException;
     * catching it turns that into false.
     */
    private fun QrCodeActivity.binding10oreReady(): Boolean =
        try { binding10ore; true } catch (e: UninitializedPropertyAccessException) { false }
}
