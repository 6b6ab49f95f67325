package app.dispatch4

import ads.state.AdFlags as InterstitialAdsViewModel
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.widgets.AnimationGridRecyclerView
import app.crop.draw.OnRedoStartListener
import dialog.DialogListener
import kotlinx.coroutines.CancellableContinuation
import app.network.ApiService
import app.search.ApiSource
import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse
import com.brirevio.design.digital.businessadsmaker.data.graphicsitemmodel.GraphicsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.util2.CommonHelpers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Every override casts target to the one type it works on, so an instance must be built with the
 * target that fits the callbacks it is registered for. A mismatch shows up as a ClassCastException
 * only when that callback fires.
 */
open class ApiRepository :
    DialogListener, OnRedoStartListener, Callback<Any?> {

    // Selects which of the merged roles this instance plays; target holds the object that role works on.
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 6 starts with an empty ConcurrentHashMap as target, so the map can be shared across
     * threads without outside locking.
     */
    constructor() {
        kind = 6
        target = ConcurrentHashMap<Any, Any>()
        AtomicInteger(0)
    }

    constructor(context: Context) {
        kind = 24
        // Flag 128 is PackageManager.GET_META_DATA. Without it metaData is always null.
        val metaData = context.packageManager.getApplicationInfo(context.packageName, 128).metaData
        // metaData is null when the manifest declares no meta-data entries. Bundle.EMPTY lets
        // getFirebaseSessionsEnabled read it without a null check.
        target = metaData ?: Bundle.EMPTY
    }

    constructor(layout: ConstraintLayout, recyclerView: AnimationGridRecyclerView) {
        kind = 25
        target = recyclerView
    }

    // The network repository role (kind 21): target is the ApiSource wrapping the ApiService; every
    // call goes to the app's API with app_id 11.

    /** The API service behind this repository. */
    val api: ApiService
        // The remote source comes as an ApiSource or, from the store's search and shape screens,
        // as the TaggedHolder form of the same kind 21 source.
        get() = (target as? app.common.TaggedHolder)?.target as? ApiService ?: (target as ApiSource).service

    /** The remote source behind this repository. */
    val remote: Any?
        get() = target

    /** Background images whose keywords match keyword, one page of limit items. */
    fun searchBackgrounds(keyword: String, limit: Int, page: Int, appId: Int): Call<GraphicsResponse> =
        api.searchBackgroundImages(keyword, limit, page, appId)

    /** Graphics (image_type "image" or "animation") whose keywords match keyword. */
    fun searchGraphics(keyword: String, imageType: String, limit: Int, page: Int, appId: Int): Call<GraphicsResponse> =
        api.searchGraphicsImages(keyword, imageType, limit, page, appId)

    /** One page of the templates of the (sub-)category subCategory. */
    fun searchCategories(limit: Int, page: Int, subCategory: Int): Call<CategoryResponse> =
        api.getCategoryImagesByType(subCategory, limit, page, "image", APP_ID)

    /** One page of the templates found for keyword. */
    fun getTemplates(limit: Int, page: Int, keyword: String): Call<CategoryResponse> =
        api.searchKeywordImagesSimple(keyword, limit, page, APP_ID)

    /** The first page of templates of category categoryType found for query, as a flow. */
    fun searchCategory(limit: Int, categoryType: Int, query: String?): Flow<Response<CategoryResponse>> = flow {
        emit(api.searchKeywordImages(query ?: "", categoryType, "image", limit, 1, APP_ID).execute())
    }.flowOn(Dispatchers.IO)

    override fun onCancel(bottomSheetDialog: CustomDialog) {
        bottomSheetDialog.dismiss()
    }

    fun getFirebaseSessionsEnabled(): Boolean? {
        val metadata = target as Bundle
        // getBoolean alone would return false for a missing key. Returning null keeps "not set"
        // apart from an explicit false.
        return if (metadata.containsKey("firebase_sessions_enabled")) {
            metadata.getBoolean("firebase_sessions_enabled")
        } else {
            null
        }
    }

    /**
     * Any exception, including a null progress dialog hitting !!, is logged rather than thrown.
     */
    fun showDialog() {
        try {
            val dialog = (target as FreeHandCropNewActivity).progressDialog
            dialog!!.show()
        } catch (e: Exception) {
            CommonHelpers.logMessage("onRedoStart i: ", e.message, "EditImageActivity")
        }
    }

    fun dismissDialog() {
        val activity = target as FreeHandCropNewActivity
        try {
            val dialog = activity.progressDialog
            dialog!!.dismiss()
            // The undo button is re-enabled only if the dismiss above succeeded, because an
            // exception skips this line.
            activity.undoButton.isEnabled = true
        } catch (e: Exception) {
            CommonHelpers.logMessage("onRedoStart i: ", e.message, "EditImageActivity")
        }
    }

    override fun onDismiss() {}

    /**
     * Retrofit calls exactly one of onResponse or onFailure per call, which keeps the continuation
     * from being resumed twice.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as CancellableContinuation<Any?>).resumeWith(Result.failure(t))
    }

    /**
     * Retrofit calls onResponse for HTTP error statuses too, so the resumed Response must still be
     * checked for success.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (target as CancellableContinuation<Any?>).resumeWith(Result.success(response))
    }

    override fun onConfirm(bottomSheetDialog: CustomDialog) {
        bottomSheetDialog.dismiss()
        val activity = target as PaintMainActivity
        val paintView = activity.binding.paintView
        // isClosing is set and a redraw requested before finish, so the last frame drawn reflects
        // the closing state.
        paintView.isClosing = true
        paintView.invalidate()
        // Both branches finish the activity. The "ActivityOpen" flag is cleared only when
        // keepActivityOpen is false.
        if (!InterstitialAdsViewModel.isShowing) {
            try {
                // commit() writes synchronously, so the flag is
                // stored before finish() runs, and any failure is swallowed so finishing still
                // happens.
                val editor = activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                editor.putBoolean("ActivityOpen", false)
                editor.commit()
            } catch (e: Exception) {
                e.message
            }
            activity.finish()
        } else {
            activity.finish()
        }
    }

    companion object {
        /** The app_id this app sends with every request. */
        const val APP_ID = 11

        @JvmStatic
        fun obtainCollectionItem(
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int,
            selected: Boolean
        ): ApiRepository {
            // The heading flag is always false. The wrapper is built with kind 20.
            val info = AccessibilityNodeInfo.CollectionItemInfo.obtain(
                rowIndex, rowSpan, columnIndex, columnSpan, false, selected
            )
            return ApiRepository(info, 20)
        }
    }
}
