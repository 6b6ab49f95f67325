/*
 * AppDao is one class whose integer kind picks among several roles that share three untyped slots
 * named first, second and third. Kind 0 is a DAO over RecentImageEntity rows. Kind 7 and the other
 * dialog kinds save a paint canvas or a QR bitmap as a PNG and open ViewActivity. The Retrofit
 * callbacks hand results to coroutine tasks, kind 5 keeps three sorted parallel lists, and the
 * companion inflates view holders. Each role reads the slots by casting them, so the constructor
 * used must fill them in the shape that role's methods expect, or a ClassCastException appears at
 * call time.
 */
package app.data

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase_Impl
import com.brirevio.design.digital.businessadsmaker.model.KeyWord.KeyWordModelItem
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.GenerateFragment
import com.brirevio.design.digital.businessadsmaker.search.model.SearchModel
import com.brirevio.design.digital.businessadsmaker.utility.WrapContentStaggeredGridLayoutManager
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Collections
import kotlin.jvm.internal.Ref
import app.measurement.DataCodecs
import app.ui.editor.PaintEditorBinding as PaintBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import dialog.DialogListener as DialogActionListener
import app.entities.RecentImageEntity as SavedEntity
import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse
import retrofit2.Callback as RequestCallback
import app.scroll.ScrollListener
import app.paint.export.insertIntoGallery
import app.qr.SaveToGalleryCoroutine as QrSaveTask
import app.search.ApiFailureJob as FailureTask
import app.search.MoreCategoryViewModel as RemoteRepository
import app.search.YearlyCalendarHandler as ResponseTask
import app.config.AppConfig as SharedState
import app.utils2.hideView
import app.utils2.logDebug
import app.utils2.logWithTag
import app.utils2.revealView
import app.utils2.showView
import app.search.SearchViewModel
import androidx.viewbinding.ViewBindings

class AppDao : DialogActionListener, RequestCallback<Any?> {
    // Selects which of the merged roles this instance plays.
    @JvmField
    val kind: Int

    /**
     * Slot whose type depends on kind: the database for the DAO, PaintBinding or GenerateFragment
     * for the dialogs, the repository for the callbacks, or the name list for kind 5.
     */
    @JvmField
    var first: Any? = null
    /**
     * Slot holding the insertion adapter, PaintMainActivity, the QR Bitmap, a Ref.IntRef for
     * responses, or the secondary key list for kind 5.
     */
    @JvmField
    var second: Any? = null
    /**
     * Slot holding the converters for the DAO, a Ref.BooleanRef that each dialog branch of
     * onConfirm sets to true when it finishes, the String for responses, or the primary key list
     * for kind 5.
     */
    @JvmField
    var third: Any? = null

    /**
     * Sets only kind, so all three slots stay null and must be assigned before any role method
     * casts them.
     */
    constructor(
        kind: Int,
        z: Boolean,
    ) {
        this.kind = kind
    }

    /**
     * Rotates the arguments rather than keeping their order. For example, AppDao(a, b, c, k)
     * yields first = b, second = c and third = a.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = second
        this.second = third
        this.third = first
    }

    /**
     * Stores the arguments in order; the inflate helpers use this constructor with kinds 18 and
     * 16.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int, z: Boolean) {
        this.kind = kind

        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Builds the kind 0 DAO role. third is assigned before converters copies it, so both fields
     * refer to DataCodecs.Companion, and the insertion adapter receives both the database and this
     * instance.
     */
    constructor(b1: AppDatabase_Impl) {
        this.kind = 0

        third = DataCodecs.Companion
        first = b1
        second = SearchInsertionAdapter(b1, this, 3)
        converters = third
    }

    /**
     * Builds the kind 17 holder, storing the button, the view and the list in the slots in
     * parameter order.
     */
    constructor(layout: ConstraintLayout, b1: ImageButton, c1: View, d: RecyclerView) {
        this.kind = 17
        first = b1
        second = c1
        third = d
    }

    /**
     * Kind 5 gets three mutable ArrayLists, which insertSorted needs. Every other kind gets
     * immutable empty lists in first and second and leaves third null, so those instances cannot
     * take insertSorted.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (this.kind) {
            5 -> {
                first = ArrayList<Any?>()
                second = ArrayList<Any?>()
                third = ArrayList<Any?>()
            }

            else -> {
                first = Collections.emptyList<Any?>()
                second = Collections.emptyList<Any?>()
            }
        }
    }

    /**
     * Dismisses the dialog before doing any work. Kind 7 renders the paint view, and every other
     * kind saves the Bitmap held in second from a GenerateFragment.
     */
    override fun onConfirm(dialog: CustomDialog) {
        val scope = GlobalScope

        when (kind) {
            7 -> {
                dialog.dismiss()
                val b1 = first as PaintBinding
                // Sizes the bitmap to the paint view's current width and height. createBitmap
                // throws if either size is zero, for example before layout.
                val bitmap =
                    Bitmap.createBitmap(
                        b1.paintView.width,
                        b1.paintView.height,
                        Bitmap.Config.ARGB_8888
                    )
                val canvas = Canvas(bitmap)
                b1.paintView.draw(canvas)

                val c1 = second as PaintMainActivity
                // Holds the target file in a Ref so the gallery coroutine below receives the same
                // holder after it is pointed at the new PNG.
                val x = Ref.ObjectRef<File>()
                val i = Build.VERSION.SDK_INT
                // Below API 30 the folder is named after the app at the root of external storage.
                // From API 30 on it sits under the app-specific Pictures directory.
                val file: File = if (i < Build.VERSION_CODES.R) {
                    File(Environment.getExternalStorageDirectory(), c1.getString(R.string.app_name))
                } else {
                    File(
                        c1.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        c1.getString(R.string.app_name)
                    )
                }
                x.element = file
                if (!file.exists()) {
                    x.element.mkdirs()
                }
                if (i >= Build.VERSION_CODES.R) {
                    // Names the file by the current millisecond count, for example 123456789.png,
                    // so two saves in the same millisecond would get the same name.
                    val s1 = System.currentTimeMillis().toString() + ".png"
                    // Joins the parts into the relative path Pictures/<app name>, which MediaStore
                    // uses as RELATIVE_PATH.
                    val s2: String =
                        arrayOf(
                            Environment.DIRECTORY_PICTURES,
                            "/",
                            c1.getString(R.string.app_name)
                        ).joinToString("")
                    val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    // The labelled block returns "" when the insert or openOutputStream returns
                    // null. Otherwise it returns a display path built from a fixed prefix, s2 and
                    // the file name.
                    val s3: String = run b@{
                        val stream: OutputStream
                        if (i >= Build.VERSION_CODES.Q) {
                            // Describes the new MediaStore row: the resolver places the file under
                            // s2 with the given name and PNG MIME type.
                            val values = ContentValues()
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, s1)
                            values.put(
                                MediaStore.MediaColumns.MIME_TYPE,
                                "image/png"
                            )
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH, s2)
                            val contentResolver: ContentResolver = c1.getContentResolver()
                            val uri1 = c1.getContentResolver().insert(uri, values) ?: return@b ""
                            stream = contentResolver.openOutputStream(uri1) ?: return@b ""
                        } else {
                            val absolutePath =
                                Environment.getExternalStoragePublicDirectory(s2).absolutePath
                            val image = File(absolutePath, s1)
                            if (!File(absolutePath).exists()) {
                                File(absolutePath).mkdir()
                            }
                            stream = FileOutputStream(image)
                        }
                        // use closes the stream even if compress throws. PNG is lossless, so the
                        // quality value of 100 has no effect.
                        stream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                        "/storage/emulated/0/$s2/$s1"
                    }
                    // The shared state is written before the viewer starts so that ViewActivity
                    // can read it, and this sets fromPaint while clearing fromQrCode.
                    SharedState.setImagePath(s3)
                    SharedState.fromPaint = true
                    SharedState.fromQrCode = false
                    // Takes element 0 of getImageRatio for the path as the aspect ratio, then
                    // passes it as the "ratio" extra.
                    SharedState.aspectRatio = c1.getImageRatio(s3)[0]
                    // Both branches start the same intent with the path and ratio extras, whatever
                    // the value of premiumUser.
                    if (!SharedState.premiumUser) {

                        c1.startActivity(Intent(c1, ViewActivity::class.java).putExtra("path", s3).putExtra("ratio", SharedState.aspectRatio))
                    } else {

                        c1.startActivity(Intent(c1, ViewActivity::class.java).putExtra("path", s3).putExtra("ratio", SharedState.aspectRatio))
                    }
                } else {

                    // Below API 30 the PNG goes straight into the folder from x, named by the
                    // millisecond count.
                    val s1 = x.element.absolutePath + File.separator + System.currentTimeMillis()
                        .toString() + ".png"
                    val file1 = File(s1)
                    x.element = file1
                    // The stream is closed before the coroutine is launched, so the file is fully
                    // written when insertIntoGallery gets it.
                    val out = FileOutputStream(x.element)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.close()
                    // Launches in GlobalScope, so the gallery insert is not cancelled when the
                    // activity finishes.
                    scope.launch(
                        EmptyCoroutineContext,
                        CoroutineStart.DEFAULT,
                        { insertIntoGallery(
                            x,
                            c1,
                            file1,
                        ) },
                    )
                }
                (third as Ref.BooleanRef).element = true
            }
            else -> {
                // When second holds null, nothing is saved, but the flag in third is still set to
                // true.
                dialog.dismiss()
                val bitmap = second as Bitmap?

                if (bitmap != null) {
                    val b1 = first as GenerateFragment

                    val x = Ref.ObjectRef<File>()
                    val i = Build.VERSION.SDK_INT
                    // Picks the folder with the same API 30 split as the paint branch, but
                    // resolves context-bound calls through the fragment's activity, which
                    // requireActivity demands be attached.
                    val file: File = if (i < Build.VERSION_CODES.R) {
                        File(Environment.getExternalStorageDirectory(), b1.getString(R.string.app_name))
                    } else {
                        File(
                            b1.requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            b1.getString(R.string.app_name)
                        )
                    }
                    x.element = file
                    if (!file.exists()) {
                        x.element.mkdirs()
                    }
                    if (i >= Build.VERSION_CODES.R) {
                        val s1 = System.currentTimeMillis().toString() + ".png"
                        val s2: String =
                            arrayOf(
                                Environment.DIRECTORY_PICTURES,
                                "/",
                                b1.getString(R.string.app_name)
                            ).joinToString("")
                        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        val s3: String = run b@{
                            val stream: OutputStream
                            if (i >= Build.VERSION_CODES.Q) {
                                val values = ContentValues()
                                values.put(MediaStore.MediaColumns.DISPLAY_NAME, s1)
                                values.put(
                                    MediaStore.MediaColumns.MIME_TYPE,
                                    "image/png"
                                )
                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, s2)
                                val contentResolver: ContentResolver = b1.requireActivity().getContentResolver()
                                val uri1 = b1.requireActivity().getContentResolver().insert(uri, values)
                                    ?: return@b ""
                                stream = contentResolver.openOutputStream(uri1) ?: return@b ""
                            } else {
                                val absolutePath =
                                    Environment.getExternalStoragePublicDirectory(s2).absolutePath
                                val image = File(absolutePath, s1)
                                if (!File(absolutePath).exists()) {
                                    File(absolutePath).mkdir()
                                }
                                stream = FileOutputStream(image)
                            }
                            stream.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                            "/storage/emulated/0/$s2/$s1"
                        }
                        SharedState.setImagePath(s3)
                        SharedState.fromPaint = false
                        SharedState.fromQrCode = true
                        // The QR path fixes the aspect ratio to "1:1" and starts ViewActivity
                        // without extras, so the viewer relies on the shared state alone.
                        SharedState.aspectRatio = "1:1"
                        val m_ = b1.requireActivity()
                        b1.startActivity(Intent(m_, ViewActivity::class.java))
                    } else {

                        val s1 = x.element.absolutePath + File.separator + System.currentTimeMillis()
                            .toString() + ".png"
                        val file1 = File(s1)
                        x.element = file1
                        val out = FileOutputStream(x.element)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.close()
                        // Starts QrSaveTask in GlobalScope with the holder, the fragment and the
                        // written file, matching insertIntoGallery in the paint branch.
                        scope.launch(
                            EmptyCoroutineContext,
                            CoroutineStart.DEFAULT,
                            { QrSaveTask(
                                x,
                                b1,
                                file1,
                            ).start() },
                        )
                    }

                }
                (third as Ref.BooleanRef).element = true
            }
        }

    }

    /**
     * Keeps three parallel lists ordered by d1 (held in third), then by d2 (held in second). A
     * linear scan stops at the first row the new pair sorts before, so ties go after equal rows.
     * With third = [1.0, 2.0] and second = [5.0, 3.0], inserting d1 = 2.0 and d2 = 1.0 stops at i
     * = 1, since 2.0 equals 2.0 and 1.0 < 3.0.
     */
    fun insertSorted(s1: String, d1: Double, d2: Double) {
        var i = 0
        val b1: ArrayList<String> = this.first as ArrayList<String>
        val c1: ArrayList<Double> = second as ArrayList<Double>
        val d3: ArrayList<Double> = third as ArrayList<Double>
        while (i < b1.size) {
            val value1: Double = d3[i]
            val value2: Double = c1[i]
            // Every comparison with a NaN d1 is false, so a NaN key never breaks the loop and is
            // appended at the end.
            if (d1 < value1 || value1 == d1 && d2 < value2) {
                break
            }
            i++
        }
        // All three lists get the same index, which keeps position i describing one entry across
        // them.
        b1.add(i, s1)
        d3.add(i, d1)
        c1.add(i, d2)
    }


    // The RecentImageEntity DAO role (kind 0): first holds the database, second the insertion
    // adapter and third the type converters.
    val db: AppDatabase_Impl
        get() = first as AppDatabase_Impl

    /**
     * Set by the database constructor to the same object as third.
     */
    @JvmField
    var converters: Any? = null

    /**
     * Delegates to findByName, which matches the image column exactly.
     */
    fun findRecentByPath(path: String): SavedEntity? = findByName(path)

    /**
     * Delegates to insertAll with the same entities.
     */
    suspend fun insertRecent(vararg entities: SavedEntity): Any? = insertAll(*entities)

    /** Every recent image, newest first. */
    fun getRecentImages(): List<SavedEntity> = MigrationHelper.performBlocking(db, true, false) { _ ->
        queryRows(db, "SELECT * FROM RecentImageEntity ORDER BY time DESC", emptyArray(), ::recentImageRows)
    }

    /**
     * Runs the parameterised query through MigrationHelper.performBlocking, whose lambda ignores
     * its argument. When no row matches it returns null, and when several match only the first row
     * the cursor yields is returned.
     */
    fun findByName(s1: String): SavedEntity? {
        val task = { _: Any? -> queryRows(first as AppDatabase_Impl, "SELECT * FROM RecentImageEntity WHERE image = ?", arrayOf(s1), ::recentImageRows).firstOrNull() }
        return MigrationHelper.performBlocking(first as AppDatabase_Impl, true, false, task) as SavedEntity?
    }

    /**
     * Re-enables the save button one second later on the main looper, which keeps it disabled
     * while the dismissal finishes. Kind 7 enables buttonThree, and every other kind enables the
     * fragment's btnActionDone.
     */
    override fun onDismiss() {
        when (kind) {
            7 -> {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ (first as PaintBinding).buttonThree.isEnabled = true }, 1000)
            }
            else -> {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ (first as GenerateFragment).binding.btnActionDone.isEnabled = true }, 1000)
            }
        }
    }

    /**
     * Runs FailureTask on the Main dispatcher with the repository from first and the error,
     * passing null as its third argument.
     */
    override fun onFailure(p0: ApiCall<Any?>, e1: Throwable) {
        CoroutineScope(Dispatchers.Main).launch(
            EmptyCoroutineContext,
            CoroutineStart.DEFAULT,
            FailureTask(
                first as RemoteRepository,
                e1,
                null
            ) as suspend CoroutineScope.() -> Unit,
        )
    }

    /**
     * Runs ResponseTask on the IO dispatcher with the response, the repository, the Ref.IntRef in
     * second and the String in third. The !! throws if the response is null.
     */
    override fun onResponse(p0: ApiCall<Any?>, t: ApiResponse<Any?>?) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch(
            EmptyCoroutineContext,
            CoroutineStart.DEFAULT,
            { ResponseTask(
                t!!,
                first as RemoteRepository,
                second as Ref.IntRef,
                third as String,
            )() },
        )
    }

    /**
     * Re-enables the button at once instead of after onDismiss's delay, and logs through Log.wtf
     * before dismissing.
     */
    override fun onCancel(dialog: CustomDialog) {
        when (kind) {
            7 -> {
                Log.wtf("FATZ", "onPositive: PaintXClick")
                dialog.dismiss()
                val b1 = first as PaintBinding
                b1.buttonThree.isEnabled = true
            }
            else -> {
                Log.wtf("FATZ", "onPositive: QRCode Click")
                dialog.dismiss()
                val b1 = first as GenerateFragment

                (b1.binding.saveButton as ImageButton).isEnabled = true
            }
        }

    }

    /**
     * Suspends while MigrationHelper runs the adapter's insert over all the entities, and returns
     * whatever that helper returns.
     */
    suspend fun insertAll(vararg entities: SavedEntity): Any? {
        return MigrationHelper.performSuspending(
            { _: Any? -> (second as SearchInsertionAdapter).insert(entities) },
            first as AppDatabase_Impl,
            false,
            true
        )
    }

    companion object {
        /**
         * Inflates the edit-item layout without a parent, then requires the ed field and the
         * filledTextField layout. A missing view throws NullPointerException naming its resource
         * ID, and the root must be a RelativeLayout.
         */
        @JvmStatic
        fun inflateEditItem(layoutInflater: LayoutInflater): AppDao {
            val inflate: View = layoutInflater.inflate(R.layout.tv_ed_items, null as ViewGroup?, false)
            val findViewById: TextInputEditText? =
                ViewBindings.findChildViewById<View>(inflate, R.id.ed) as TextInputEditText?
            if (findViewById != null) {
                val findViewById2: TextInputLayout? =
                    ViewBindings.findChildViewById<View>(inflate, R.id.filledTextField) as TextInputLayout?
                if (findViewById2 != null) {
                    return AppDao(
                        inflate as RelativeLayout,
                        findViewById,
                        findViewById2,
                        18,
                        false
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: " + (
                        inflate.getResources()
                            .getResourceName(R.id.filledTextField)
                    )
                )
            }
            throw NullPointerException("Missing required view with ID: " + (inflate.getResources()
                .getResourceName(R.id.ed)))
        }

        /**
         * Inflates into group without attaching to it, requires both image views, and returns a
         * kind 16 holder with the ConstraintLayout root, the holding image and the indicator.
         */
        @JvmStatic
        fun inflateColorHolder(inflater: LayoutInflater, group: ViewGroup?): AppDao {
            val view = inflater.inflate(R.layout.color_holder_big, group, false)
            val view1 = ViewBindings.findChildViewById<View>(view, R.id.colorHoldingImageView) as ImageView?
            if (view1 != null) {
                val view2 = ViewBindings.findChildViewById<View>(view, R.id.colorSelectionIndicator) as ImageView?
                if (view2 != null) {
                    return AppDao(view as ConstraintLayout, view1, view2, 16, false)
                }
                throw NullPointerException(
                    "Missing required view with ID: " + (
                        view.getResources().getResourceName(R.id.colorSelectionIndicator)
                    )
                )
            }
            throw NullPointerException(
                "Missing required view with ID: " + (
                    view.getResources().getResourceName(R.id.colorHoldingImageView)
                )
            )
        }

    }

}
