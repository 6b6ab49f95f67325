package com.brirevio.design.digital.businessadsmaker.imagetools

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import app.dispatch.DatabaseProvider
import app.entities.RecentImageEntity
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentAutoCropFragment
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

/** M7.6: the recent cut-outs panel lists the saved auto-crop images (not the other tools' recents). */
@Config(application = MyApplicationClass::class)
@RunWith(RobolectricTestRunner::class)
class RecentCropsTest {
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun listsRecentCutOuts() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LanguageKey", "en").commit()
        runBlocking {
            DatabaseProvider.getDatabase(app).appDao().insertAll(
                RecentImageEntity(0, "/cut/a.png", "AutoCrop", Date(1000)),
                RecentImageEntity(0, "/paint/p.png", "Paint", Date(2000)),
                RecentImageEntity(0, "/cut/b.png", "AutoCrop", Date(3000)),
            )
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.setTheme(R.style.AppTheme)
        val panel = RecentAutoCropFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, panel).commitNow()

        // The first cell is the "add from gallery" tile, then the cut-outs.
        waitFor("recent cut-outs") { panel.getItems().size > 1 }
        assertEquals(setOf("/cut/a.png", "/cut/b.png"), panel.getItems().drop(1).map { (it as GraphicModel).image }.toSet())
        assertEquals(View.VISIBLE, panel.getBinding().recentArtList.visibility)
    }
}
