/*
 * On a coroutine, checks each path held in the fragment's bindings, runs a database callback for
 * every path whose file no longer exists, empties bindings, then switches to the main dispatcher
 * to run CreationSelectionCoroutine, which hands the image list to the page listener and fires the
 * cancel callback.
 */
package app.creation

import app.callbacks.FileExistsCallback
import app.dispatch.DatabaseProvider
import app.data.MigrationHelper
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl
import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes database entries whose files no longer exist, clears the pending paths and
 * refreshes the list on the main thread.
 */
internal class CreationFileCleanup(
    private val `fragment`: CreationFragment,
) : suspend CoroutineScope.() -> Unit  {
  public override suspend fun invoke(p1: CoroutineScope) {
      val appDatabase = DatabaseProvider.getDatabase(fragment.getAppContext())
      for (path in fragment.bindings) {
          if (!File(path).exists()) {
              MigrationHelper.runOnDatabase(appDatabase.stickerDownloader().executor as AppDatabase_Impl, false, true, FileExistsCallback(path, 3))
          }
      }
      // Cleared only after the loop has checked every path, so the next run starts from an empty
      // collection.
      fragment.bindings.clear()
      withContext(Dispatchers.Main, CreationSelectionCoroutine(fragment))
  }
}
