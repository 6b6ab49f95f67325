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

/** M9: QR codes made on the QR screens decode back to what was typed, in the colour chosen. */
@Config(application = MyApplicationClass::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class QrCodeTest {

    @Before
    fun language() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("LanguageKey", "en").commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (the QR is drawn on Dispatchers.IO), up to 10 s. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        idle()
        assertTrue("timed out", done())
    }

    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    private fun NavHostFragment.current(): Fragment = childFragmentManager.primaryNavigationFragment ?: childFragmentManager.fragments.last()

    private fun RecyclerView.clickRow(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 400)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private class QrScreen(val activity: MainQrActivity) {
        val host get() = activity.supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment_container) as NavHostFragment
    }

    /** Opens the QR screen, types [url] into the Website tab and confirms it. */
    private fun generateWebsite(url: String): Pair<MainQrActivity, Fragment> {
        val activity = Robolectric.buildActivity(MainQrActivity::class.java).setup().get()
        idle()
        val screen = QrScreen(activity)
        val home = screen.host.current() as HomeFragment
        home.binding.btnAddWebsite.performClick()
        idle()
        val tabs = home.childFragmentManager.findFragmentById(ResourceIds.homeFragmentContainer) as NavHostFragment
        val website = tabs.current().requireView()
        website.findViewById<EditText>(ResourceIds.editTextText).setText(url)
        website.findViewById<View>(ResourceIds.btnActionDone).performClick()
        idle()
        return activity to screen.host.current()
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
        val (_, shown) = generateWebsite("   ")
        assertFalse(shown is GenerateFragment)
        assertTrue(shown is HomeFragment)
    }

    @Test
    fun styledRedQrIsSavedToTheGallery() {
        val (activity, shown) = generateWebsite("https://example.org")
        val generate = shown as GenerateFragment
        waitFor { generate.qrBitmap?.bitmap != null }

        // Tools: Colour -> the dark-red preset (#B22727 on #FFE6E6).
        val tools = generate.childFragmentManager.findFragmentById(ResourceIds.toolsNavHostController) as NavHostFragment
        tools.current().requireView().findViewById<View>(ResourceIds.btnColorInQR).performClick()
        idle()
        val colours = tools.current() as QrColorFragment
        waitFor { colours.colorAdapter.itemCount > 1 }
        val before = generate.qrBitmap
        colours.requireView().findViewById<RecyclerView>(ResourceIds.qrColorRecyclerView).clickRow(1)
        waitFor { generate.qrBitmap !== before && generate.qrBitmap?.bitmap != null }
        val red = generate.qrBitmap!!.bitmap!!
        assertEquals("https://example.org", decode(red))
        val colours2 = IntArray(red.width * red.height).also { red.getPixels(it, 0, red.width, 0, 0, red.width, red.height) }.toSet()
        assertTrue(Color.parseColor("#B22727") in colours2)
        assertFalse(Color.BLACK in colours2)

        // Done -> "Save QR Code" -> Save: a PNG goes to Pictures/<app name> and the preview opens.
        val saved = ByteArrayOutputStream()
        val resolver = shadowOf(activity.contentResolver)
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + "/1"), saved)
        generate.binding.btnActionDone.performClick()
        idle()
        val dialog = generate.childFragmentManager.findFragmentByTag("save_dialog") as CustomDialog
        assertEquals("Save QR Code", dialog.requireView().findViewById<TextView>(ResourceIds.txtTitle).text.toString())
        dialog.requireView().findViewById<View>(ResourceIds.btnPositive).performClick()
        idle()
        val insert = resolver.insertStatements.single()
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        val png = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        assertEquals("https://example.org", decode(png))
        assertEquals(ViewActivity::class.java.name, shadowOf(activity as Activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun quickQrStickerWritesAPngForTheEditor() {
        val controller = Robolectric.buildActivity(QrCodeActivity::class.java).setup()
        val quick = controller.get()
        val binding = if (quick.binding10oreReady()) quick.binding10ore else quick.binding
        binding.qrText.setText("Hello QR")
        binding.recyclerView.clickRow(0) // #FA5157
        binding.createButton.performClick()
        idle()

        val result = shadowOf(quick as Activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(quick as Activity).resultCode)
        val file = File(result.getStringExtra("path")!!)
        assertTrue(file.name.matches(Regex("qr_\\d+\\.png")))
        val png = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals("Hello QR", decode(png))
        assertEquals(Color.parseColor("#FA5157"), png.getPixel(0, 0))
        assertTrue(quick.isFinishing)
    }

    private fun QrCodeActivity.binding10oreReady(): Boolean =
        try { binding10ore; true } catch (e: UninitializedPropertyAccessException) { false }
}
