package com.brirevio.design.digital.businessadsmaker.store

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import app.ads.AdState
import app.results.ResultUtils
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.discovery.BackendTest
import com.brirevio.design.digital.businessadsmaker.discovery.waitFor
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeActivity
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/** The shape screen lists the stand-in's shapes and cuts a photo to the chosen one (real pixels: native graphics). */
@Config(application = MyApplicationClass::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class ShapeTest : BackendTest() {
    @After
    fun shapeState() {
        AdState.shown = false
        ResultUtils.selectedPosition = 0
    }

    @Test
    fun photoPutIntoACircleIsTransparentOutsideIt() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "photo.png")
        FileOutputStream(photo).use {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val folder = File(app.cacheDir, "shapes").apply { mkdirs() }
        // The extras StoriesActivity.openShapeActivity sends for the crop panel's shape button.
        val intent = Intent(app, ShapeActivity::class.java).putExtra("imgUrl", photo.path)
            .putExtra("desPath", folder.path).putExtra("desName", "shaped.png").putExtra("isFromLogo", false)
        val screen = Robolectric.buildActivity(ShapeActivity::class.java, intent).setup().get()
        assertTrue(waitFor { screen.loader != null })

        screen.binding.viewOnline.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shapes = screen.supportFragmentManager.findFragmentById(screen.binding.mShapeFrame.id) as ShapeFragment
        assertTrue(waitFor { shapes.gridAdapter?.items?.size == 6 })
        assertEquals((1..6).map { backend.server.baseUrl() + "files/shapes/s$it.png" }, shapes.gridAdapter!!.items.map { it.image })
        // Once loaded the shapes show; when the connection drops and returns they reload with no "No data found" over them.
        assertTrue(waitFor { shapes.binding.mOnlineShapeRecyclerView.visibility == View.VISIBLE })
        val callbacks = shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.toList()
        val network = ShadowNetwork.newInstance(1)
        callbacks.forEach { it.onLost(network) }
        shadowOf(Looper.getMainLooper()).idle()
        callbacks.forEach { it.onAvailable(network) }
        assertTrue(waitFor { shapes.binding.mOnlineShapeRecyclerView.visibility == View.VISIBLE })
        assertEquals(View.GONE, shapes.binding.noDataFound.visibility)

        val grid = shapes.binding.mOnlineShapeRecyclerView
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        // The second shape is the circle; once its mask is in, the shape list closes.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(waitFor { screen.bitmap != null && screen.supportFragmentManager.findFragmentById(screen.binding.mShapeFrame.id) == null })

        screen.binding.btnExport.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val path = shadowOf(screen).resultIntent.getStringExtra("path")
        assertEquals(File(folder, "shaped.png").path, path)
        // Read through a stream: BitmapFactory.decodeFile's native close needs java.io opened under JDK 25.
        val shaped = FileInputStream(path!!).use { BitmapFactory.decodeStream(it) }
        assertEquals(0, Color.alpha(shaped.getPixel(0, 0)))
        assertEquals(0, Color.alpha(shaped.getPixel(shaped.width - 1, shaped.height - 1)))
        assertEquals(Color.RED, shaped.getPixel(shaped.width / 2, shaped.height / 2))
    }
}
