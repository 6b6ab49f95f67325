/*
 * Builds the Room database on first request and keeps it in AppDatabase.instance, so later
 * getDatabase or getInstance calls return the cached object without locking. The build registers
 * the chain of migrations from migrations(). The other functions are independent helpers: decoding
 * a drawable resource, two argument checks that throw IllegalArgumentException, and the get,
 * minusKey and plus of a lone coroutine context element.
 */
package app.dispatch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.room.Room
import app.db.DatabaseMigration
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Opens the app's Room database once per process and hands the same AppDatabase to every caller.
 * It also holds a few small helpers its other callers use.
 */
object DatabaseProvider {

    /** File name of the database in the app's databases folder. */
    const val DATABASE_NAME = "app_database"

    /** Every schema step up to version 27; step k runs DatabaseMigration id k from k + 1 to k + 2. */
    private fun migrations(): Array<DatabaseMigration> =
        Array(26) { k -> DatabaseMigration(k + 1, k + 2, k) }

    /**
     * Double-checked: the unlocked read returns quickly once the database is set. The second read
     * inside synchronized stops two threads that both saw null from building two databases.
     */
    @JvmStatic
    fun getDatabase(context: Context): AppDatabase {
        AppDatabase.instance?.let { return it }
        return synchronized(this) {
            // The application context is passed so the cached database does not keep an activity
            // context alive.
            AppDatabase.instance ?: Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                DATABASE_NAME
            )
                .addMigrations(*migrations())
                .build()
                .also { AppDatabase.instance = it }
        }
    }

    @JvmStatic
    fun getInstance(context: Context): AppDatabase = getDatabase(context)

    /** Decodes the drawable resource resId (an Int) into a bitmap. */
    @JvmStatic
    fun loadBitmap(resId: Any, context: Context): Bitmap? =
        BitmapFactory.decodeResource(context.resources, resId as Int)

    /** Throws IllegalArgumentException with message when condition is false. */
    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        require(condition) { message }
    }

    /** Throws IllegalArgumentException when value is negative, and returns it otherwise. */
    @JvmStatic
    fun checkNonNegative(value: Int): Int {
        require(value >= 0) { "value must be non-negative, was $value" }
        return value
    }

    // A coroutine context element's default get, minusKey and plus.

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <E : CoroutineContext.Element> getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<E>): E? =
        if (element.key == key) element as E else null

    /**
     * Removing the element's own key leaves an empty context, and any other key returns the
     * element unchanged.
     */
    @JvmStatic
    fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext =
        if (element.key == key) EmptyCoroutineContext else element

    @JvmStatic
    fun plus(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext = element + context
}
