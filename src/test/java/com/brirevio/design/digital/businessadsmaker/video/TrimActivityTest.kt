package com.brirevio.design.digital.businessadsmaker.video

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.preference.PreferenceManager
import app.config.AppConfig
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * A picked video is trimmed in TrimActivity. The picked file is no video FFmpeg can read,
 * so the export ends on the screen's own failure path (editor/AddStickersTest trims a real clip).
 */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class TrimActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var clip: File

    @Before
    fun pickedVideo() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LanguageKey", "en").commit()
        clip = File(app.cacheDir, "picked.mp4")
        clip.writeBytes(ByteArray(100_000) { (it % 251).toByte() })
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.absolutePath), ShadowMediaPlayer.MediaInfo(10_000, 0))
    }

    private fun drag(view: View, fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 10f, 0))
    }

    @Test
    fun rangeIsTrimmedAndTheExportOfAnUnreadableClipFails() {
        val intent = Intent(app, TrimActivity::class.java)
            .putExtra("videoPath", clip.absolutePath).putExtra("mWidth", 1080).putExtra("mHeight", 1920)
        val controller = Robolectric.buildActivity(TrimActivity::class.java, intent).setup()
        val trim = controller.get()
        // The platform player reports the picked clip ready (10 s).
        val player = MediaPlayer()
        player.setDataSource(clip.absolutePath)
        player.prepare()
        shadowOf(trim.videoView).onPreparedListener.onPrepared(player)
        assertEquals(AppConfig.formatDuration(10_000), trim.trimDurRangeTxt!!.text.toString())

        // Both handles dragged: 2 s to 3.5 s, shorter than the screen's 3 s minimum, which nothing checks.
        val timeline = trim.timelineView!!
        timeline.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        timeline.layout(0, 0, 1000, 100)
        val handle = 12f * app.resources.displayMetrics.density
        val usable = 1000 - 2 * handle
        drag(timeline, handle, handle + usable * 0.2f)
        drag(timeline, handle + usable, handle + usable * 0.35f)
        assertEquals(2000.0, trim.startTimeMs.toDouble(), 2.0)
        assertEquals(3500.0, trim.endTimeMs.toDouble(), 2.0)
        assertEquals(AppConfig.formatDuration(1500), trim.trimDurRangeTxt!!.text.toString())

        trim.ivNext!!.performClick()
        val end = System.currentTimeMillis() + 10_000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(app.getString(R.string.failed_to_convert), ShadowToast.getTextOfLatestToast())
        assertTrue(trim.titleText.endsWith(".gif"))
        assertFalse(File(trim.titleText).exists())
        assertFalse(trim.progressDialog.isAdded)
        assertNull(shadowOf(trim).resultIntent)
    }
}
