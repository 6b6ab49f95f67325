/*
 * Lazily builds one PreferenceStore per delegate on the first property read, using the reading
 * object as its Context. Creation uses double-checked locking: a volatile field serves the fast
 * path and a private lock guards construction, so concurrent first reads share one store.
 */
package app.datastore2

import android.content.Context
import app.callbacks2.ListenerAdapter
import app.datastore.FileProducer
import app.datastore.MigrationInitializer
import app.datastore.SingleProcessStore
import app.handlers.DefaultHandler
import app.lambdas.ContextLambda
import app.preferences.PreferenceStore
import app.preferences.PreferencesSerializer
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty

class DataStoreDelegate(
    private val fileName: String,
    private val corruptionHandler: ListenerAdapter?,
    private val produceMigrations: (Context) -> List<*>,
    private val scope: CoroutineScope,
) {

    /**
     * Volatile so a store published by one thread is visible to readers that skip the lock.
     */
    @Volatile
    private var dataStore: PreferenceStore? = null
    private val lock = Any()

    fun getValue(property: KProperty<*>, thisRef: Any): PreferenceStore {
        // The receiver must be a Context; any other object makes this cast throw
        // ClassCastException.
        val context = thisRef as Context
        return dataStore ?: synchronized(lock) {
            // Re-checked under the lock because another thread may have built the store after the
            // unlocked read.
            if (dataStore == null) {
                val applicationContext = context.applicationContext

                val newDataStore = PreferenceStore(
                    SingleProcessStore(
                        FileProducer(ContextLambda(18, applicationContext, this), 2),
                        PreferencesSerializer,
                        listOf(MigrationInitializer(produceMigrations(applicationContext), null)),
                        corruptionHandler ?: DefaultHandler(3),
                        scope
                    )
                )
                dataStore = newDataStore
                newDataStore
            }
            // The synchronized() block guarantees dataStore is non-null here.
            dataStore!!
        }
    }
}
