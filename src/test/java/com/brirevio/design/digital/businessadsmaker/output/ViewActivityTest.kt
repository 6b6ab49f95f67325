/*
 * Robolectric tests that write a solid 40×50 PNG into Pictures/<app name> under the external
 * storage root, open ViewActivity on it through the intent extras the save flow passes, and then
 * act on the screen as a user would. Each test checks one outcome: what the single ViewFragment
 * page shows, the chooser and home intents the activity starts, the text of the path dialog, or
 * the bitmaps that the RecordingWallpaperManager shadow recorded. savedPoster runs before every
 * test, so each test starts from a fresh file and the English language preference. The shadow
 * keeps its bitmaps in one static map, so the wallpaper test empties it before it acts.
 */
package com.brirevio.design.digital.businessadsmaker.output

import android.app.Dialog
import android.app.WallpaperManager
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.fragments.ViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** The preview of a saved poster, its share intent, the lock-screen wallpaper, the saved path and home. */
@Config(application = MyApplicationClass::class, shadows = [RecordingWallpaperManager::class])
@RunWith(RobolectricTestRunner::class)
class ViewActivityTest {
    /**
     * The Robolectric application. The tests use it for preferences, string resources, permission
     * grants and as the context of the intents they build.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var poster: File

    @Before
    fun savedPoster() {
        // commit() writes synchronously, so the language value is already stored when the activity
        // is created in the same test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LanguageKey", "en").commit()
        // Pictures/<app name> under the external storage root, as on a device (Robolectric keeps its
        // public Pictures folder outside that root, where the FileProvider paths do not reach).
        @Suppress("DEPRECATION")
        val folder = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/" + app.getString(R.string.app_name))
        // The mkdirs result is not checked, so a folder that already exists does not stop the
        // setup.
        folder.mkdirs()
        poster = File(folder, "poster_1.png")
        // These 40×50 dimensions are the ones lockScreenWallpaperIsSet expects on the bitmap that
        // reaches the wallpaper manager.
        val bitmap = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888)
        // Filling the bitmap with one opaque colour makes the encoded file a real, non-empty
        // image.
        bitmap.eraseColor(0xFF3366CC.toInt())
        // use closes the stream once compress returns, so the file is complete before any activity
        // reads it. PNG is lossless, so the quality argument has no effect.
        FileOutputStream(poster).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Builds the same extras for every image test. setup() runs the activity through create, start
     * and resume, and the idle that follows runs the work posted to the main looper so the page is
     * bound before the assertions.
     */
    private fun openPreview(): ViewActivity {
        val intent = Intent(app, ViewActivity::class.java)
            .putExtra("path", poster.absolutePath).putExtra("type", "image").putExtra("ratio", "4:5")
            .putExtra("isFromLogo", false)
        val activity = Robolectric.buildActivity(ViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun previewShowsPosterAndSharesItsContentUri() {
        val activity = openPreview()
        // single() fails unless exactly one ViewFragment is attached, so the preview holds just
        // this one file.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ViewFragment>().single()
        assertEquals(poster.absolutePath, page.photo!!.path)
        // For type "image" the page shows the image view and hides the video view.
        assertEquals(View.VISIBLE, page.binding.imageView.visibility)
        assertEquals(View.GONE, page.binding.videoView.visibility)

        activity.binding.btnShare.performClick()
        // nextStartedActivity removes the intent from Robolectric's queue, so each started intent
        // can be read only once.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent under EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/*", share.type)
        val uri = share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(ContentResolver.SCHEME_CONTENT, uri.scheme)
        // The authority is the package name plus ".provider", so the stream is served through the
        // FileProvider and never as a file: URI.
        assertEquals(activity.packageName + ".provider", uri.authority)
        // The last path segment of the content URI ends with the file's name, which ties the
        // shared URI to the poster.
        assertTrue(uri.lastPathSegment!!.endsWith(poster.name))
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun savedVideoPreviewOpensAndPlays() {
        // A video export's preview, with the extras the video editor's save hands it.
        val video = File(poster.parentFile, "Video/clip_1.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        // ShadowMediaPlayer.MediaInfo takes a duration and a preparation delay: a 4000 ms clip
        // that prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.absolutePath), ShadowMediaPlayer.MediaInfo(4000, 0))
        val intent = Intent(app, ViewActivity::class.java)
            .putExtra("path", video.absolutePath).putExtra("type", "video").putExtra("ratio", "9:16")
        val activity = Robolectric.buildActivity(ViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ViewFragment>().single()
        val player = page.binding.videoView
        assertEquals(View.VISIBLE, player.visibility)
        // A SurfaceView under Robolectric never creates a surface by itself. Calling every
        // registered surfaceCreated callback is what lets the VideoView open the source and
        // prepare.
        shadowOf(player).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(player.holder) }
        // Advancing the looper's clock one second lets prepare and start run before isPlaying is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(player.isPlaying)
        assertEquals(View.VISIBLE, page.binding.mediaController.visibility)
    }

    @Test
    fun lockScreenWallpaperIsSet() {
        // The static map outlives a single test, so it is emptied here. An entry left by an
        // earlier test could otherwise satisfy the assertion.
        RecordingWallpaperManager.set.clear()
        // The permission is granted first, so the tap reaches the target sheet and no request is
        // made.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER")
        val activity = openPreview()
        activity.binding.btnSetWallpaper.performClick()
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.btnLockScreen).performClick()
        // Advances the main looper's clock by four seconds, so posted and delayed work started by
        // the tap has run before the map is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        val lock = RecordingWallpaperManager.set[WallpaperManager.FLAG_LOCK]
        assertNotNull(lock)
        // The lock-screen bitmap keeps the poster's 40×50 size, so the saved file reached the
        // manager unscaled.
        assertEquals(40, lock!!.width)
        assertEquals(50, lock.height)
    }

    @Test
    fun savedPathIsShownAndHomeClearsTheTask() {
        val activity = openPreview()
        activity.binding.pathButton.performClick()
        val pathDialog = ShadowDialog.getLatestDialog()
        // The path dialog's text view shows the absolute path that was passed in the extras.
        assertEquals(poster.absolutePath, pathDialog.findViewById<TextView>(R.id.tvpath).text.toString())

        activity.binding.homeButton.performClick()
        val home = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK on the home intent drops the task's earlier activities, and the
        // preview then finishes itself.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
    }
}

/**
 * Robolectric 4.18's own WallpaperManager shadow names a class the SDK 35 runtime lacks
 * (WallpaperDescription), so WallpaperManager cannot load under it; this shadow records the bitmaps
 * the manager receives, by target (FLAG_SYSTEM, FLAG_LOCK).
 */
@Implements(WallpaperManager::class)
class RecordingWallpaperManager {
    /**
     * Replaces WallpaperManager.setBitmap and stores the bitmap under its target flag. A second
     * call for the same target overwrites the first. It returns 1 as a nonzero result.
     */
    @Implementation
    protected fun setBitmap(bitmap: Bitmap, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        set[which] = bitmap
        return 1
    }

    companion object {
        /**
         * One static map for all manager instances and all tests, keyed by
         * WallpaperManager.FLAG_SYSTEM or FLAG_LOCK.
         */
        val set = HashMap<Int, Bitmap>()
    }
}
