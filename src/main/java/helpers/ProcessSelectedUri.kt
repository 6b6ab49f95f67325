/*
 * Saves a picked picture's uri, as text, into the graphics history through a coroutine started on
 * the editor's lifecycle scope.
 */
package helpers

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.callbacks3.GraphicsSaveLauncher
import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlinx.coroutines.launch

/**
 * A picture picked for the poster editor is recorded as a recent "Graphics" entry (the recent
 * images list of the editor reads these rows); the write runs on the IO dispatcher.
 */
fun processSelectedUri(activity: StoriesActivity, uri: Uri) {
    // The full uri string is the stored name, so the same picture picked twice gives the same
    // value.
    val name = uri.toString()
    val database = DatabaseProvider.getDatabase(activity.getHostContext())
    // The write is tied to the activity's lifecycle and is cancelled with it.
    activity.lifecycleScope.launch { GraphicsSaveLauncher(database, name).launch() }
}
