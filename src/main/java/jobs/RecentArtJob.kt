/*
 * Removes one recent art entry from the database with a blocking call. It keeps only the
 * application context, so it can outlive the fragment.
 */
package jobs

import android.content.Context
import app.data.MigrationHelper
import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel

/**
 * Deletes one recent art: its rows in RecentImageEntity (matched by image path) go in one
 * transaction, so the recent-art list, which watches that table, reloads without it. Run it off
 * the main thread. The context is taken when the job is made, because the fragment is replaced
 * right after.
 */
class RecentArtJob(fragment: RecentArtFragment, private val model: GraphicModel, private val tag: Any?) {

    /**
     * Resolved in the constructor; requireContext throws if the fragment is already detached, so
     * build the job while the fragment is attached.
     */
    private val context: Context = fragment.requireContext().applicationContext

    fun run() {
        val database = DatabaseProvider.getDatabase(context)
        // The image path is bound as a parameter, so quotes in a path need no escaping, and a path
        // with no matching row deletes nothing.
        MigrationHelper.performBlocking(database, false, true) { db ->
            db.execSQL("DELETE FROM RecentImageEntity WHERE image = ?", arrayOf<Any?>(model.image))
        }
    }
}
