/*
 * Holds process-wide mutable state for showing ads across screens: loading dialogs, preloaded
 * native ads and two flags. All of them are plain fields that any caller may read, set or clear.
 * It also offers small class-lookup helpers and a wrapper that turns a database block into a Room
 * Flow.
 */
package app.data

import android.app.Dialog
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.android.gms.ads.nativead.NativeAd
import java.util.concurrent.Callable
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Process-wide holder of the ad state shared between screens (the loading dialogs shown while an
 * ad loads, the native ads loaded ahead of time, the first-load flags), plus the class lookups and
 * the Room flow helper that the decompiled callers reach through it.
 */
object ReflectionHelper {

    /** Loading dialog of the app-open ad; dismissed and cleared when the ad shows or fails. */
    @JvmField
    var progressDialog: Dialog? = null

    /** Loading dialog of the ad shown before a screen opens. */
    @JvmField
    var dialog: Dialog? = null

    /** Loading dialog of the interstitial being shown. */
    @JvmField
    var currentDialog: Dialog? = null

    /**
     * The three native-ad slots are independent; setting one does not touch the others.
     */
    @JvmField
    var nativeAd: NativeAd? = null

    @JvmField
    var cachedNativeAd: NativeAd? = null

    @JvmField
    var sharedNativeAd: NativeAd? = null

    /**
     * Starts true and stays true until a caller sets it; nothing here resets it.
     */
    @JvmField
    var isFirstLoad: Boolean = true

    @JvmField
    var isLoading: Boolean = false

    /**
     * toJavaClass and javaClassOf both return kClass.java.
     */
    @JvmStatic
    fun <T : Any> toJavaClass(kClass: KClass<T>): Class<T> = kClass.java

    @JvmStatic
    fun <T : Any> javaClassOf(kClass: KClass<T>): Class<T> = kClass.java

    @JvmStatic
    fun <T : Annotation> annotationClassOf(annotation: T): KClass<out T> = annotation.annotationClass

    /**
     * Runs block on the database now and again each time one of tableNames changes, emitting each
     * result.
     */
    @JvmStatic
    fun <R> createFlow(db: RoomDatabase, tableNames: Array<String>, block: (SupportSQLiteDatabase) -> R): Flow<R> =
        CoroutinesRoom.createFlow(db, false, tableNames, Callable { block(db.openHelper.writableDatabase) })
}
