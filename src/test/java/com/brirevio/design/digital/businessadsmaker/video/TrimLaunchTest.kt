package com.brirevio.design.digital.businessadsmaker.video

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.preference.PreferenceManager
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity
import com.brirevio.design.digital.businessadsmaker.editor.blankCanvasIntent
import com.brirevio.design.digital.businessadsmaker.editor.openEditor
import com.brirevio.design.digital.businessadsmaker.editor.waitFor
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * M4.24, the step before trimming: a video picked in the store's gallery comes back to the poster
 * editor, which opens TrimActivity with the clip and the canvas size (TrimActivityTest goes on from
 * there; the trimmed clip itself needs the native FFmpeg engine).
 */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class TrimLaunchTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun galleryVideoOpensTrimWithTheCanvasSize() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LanguageKey", "en").commit()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        val editor = openEditor(blankCanvasIntent(1080, 1080, "1:1"))
        assertTrue(waitFor { editor.canvasWidth > 0 })
        val host = editor.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        (host.childFragmentManager.fragments.single() as MainEditOptionFragment).binding!!.btnAddPhoto.performClick()
        val store = shadowOf(editor).nextStartedActivityForResult
        assertEquals(StoreActivity::class.java.name, store.intent.component?.className)

        // The store's gallery hands back the picked file (StoreActivity.addFromGallery).
        val clip = File(app.cacheDir, "picked.mp4").apply { writeBytes(ByteArray(1000)) }
        shadowOf(editor).receiveResult(store.intent, Activity.RESULT_OK, Intent().putExtra("path", clip.path).putExtra("fromGallery", true))
        assertTrue(waitFor { shadowOf(editor).peekNextStartedActivityForResult() != null })
        val trim = shadowOf(editor).nextStartedActivityForResult
        assertEquals(TrimActivity::class.java.name, trim.intent.component?.className)
        assertEquals(550, trim.requestCode)
        assertEquals(clip.path, trim.intent.getStringExtra("videoPath"))
        // The canvas card's size on screen.
        assertEquals(editor.canvasWidth, trim.intent.getIntExtra("mWidth", -1))
        assertEquals(editor.canvasHeight, trim.intent.getIntExtra("mHeight", -1))
    }
}
