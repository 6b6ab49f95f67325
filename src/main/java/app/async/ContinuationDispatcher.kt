/*
 * A single Callback2 whose invoke picks a branch by caseId and casts the target and value to the
 * types that branch expects. The branches fill the shared AppGlobals.itemList from albums, bend
 * the selected text sticker by seek progress, forward values to other handlers, and test a country
 * code against a set. Others read a search-history table through Room into entity lists, fill a
 * size-dialog bundle from AppUtils selections, store the country preference, act on a QR result,
 * or build the app-start rating dialog. Each caseId must be paired with matching target and value
 * types, or a cast throws ClassCastException.
 */
package app.async

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog.Builder as AlertBuilder

import app.callbacks3.AppGlobals
import app.callbacks3.AppStartCancelListener
import app.callbacks3.AppStartDialogClickListener

import app.measurement.DataCodecs as DateConverter

import app.country.CountryApiResultHandler
import app.country.FirstApiFailureHandler
import app.country.MccMncRow

import app.data.BottomSheetBinding
import app.data.CacheDao
import app.data.BottomSheetBinding as GraphicsSearchDao
import app.data.CacheDao as SearchDao
import app.data.entity.BackgroundsSearchEntity
import app.data.entity.GifSearchEntity
import app.data.entity.GraphicsSearchEntity
import app.data.entity.SearchEntity

import app.functions.Callback2

import app.utils.LogUtils as DebugLog


import app.prefs.PreferenceProvider

import app.qr.QrViewModel

import app.resources2.LayoutRes
import app.resources2.DrawableIds as ResourceDrawables
import app.resources2.ResourceIds
import app.resources2.ResourceStyles

import app.sticker2.BaseTextSticker

import app.tasks.RatingChangeListener

import app.utils.AppUtils

import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.AppStartActivity
import com.brirevio.design.digital.businessadsmaker.dialog.SizeDialog
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEffectFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.HomeFragment
import com.brirevio.design.digital.businessadsmaker.usa_user.CountryApiRes
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Album
import com.willy.ratingbar.ScaleRatingBar

import java.util.Locale

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * caseId fixes the branch for the object's whole life. Any id not matched below falls to the else
 * branch, which expects a View value and an AppStartActivity target.
 */
internal class ContinuationDispatcher(
    private val caseId: Int,
    private val target: Any?,
) : Callback2 {

    /** The same dispatcher for callers that pass the target first. */
    constructor(target: Any?, caseId: Int) : this(caseId, target)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Most branches return Unit. Kinds 21 to 24 return the list they read, and kind 12 returns
        // a Boolean.
        return when (caseId) {
            0 -> {
                val viewModel = target as BackgroundsViewModel
                val albums = value as List<Album>
                try {
                    // The shared list is cleared first, so it holds only this call's albums. If
                    // adding fails, the method returns before loading is set to true.
                    AppGlobals.itemList.clear()
                    viewModel.loading.value = false
                    for (album in albums) {
                        AppGlobals.itemList.add(album)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return Unit
                }

                try {
                    // loading goes false, then true once the list is filled, so observers see two
                    // updates per call.
                    viewModel.loading.value = true
                    Log.d("TAG", "loadMedia: ${viewModel.loading.value} ${AppGlobals.itemList.size}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                Unit
            }

            8 -> {
                val progress = value as Int
                DebugLog.log("onSeek Progress: $progress")

                val textEffectFragment = target as TextEffectFragment
                val callback = textEffectFragment.stickerCallback

                val baseTextSticker = callback.currentSticker.getTextStickerOrNull()
                if (baseTextSticker != null) {
                    // Progress from -2 to 2 is snapped to 0, giving a flat curve near the centre.
                    // For example 2 becomes 0 while 3 stays 3.
                    var v = progress
                    when (progress) {
                        -2,
                        -1,
                        0,
                        1,
                        2 -> v = 0
                    }
                    BaseTextSticker.applyCurve(baseTextSticker, v)
                }

                // The sticker view is laid out and redrawn even when no text sticker is selected.
                callback.currentSticker.requestTextLayout()
                callback.currentSticker.refreshLayout()
                callback.currentSticker.invalidate()

                Unit
            }

            9 -> {
                // The boolean is passed on to the wrapped callback. Its return value is dropped
                // and Unit is returned.
                val flag = value as Boolean
                (target as Callback2).invoke(flag)
                Unit
            }

            10 -> {
                (target as CountryApiResultHandler).invoke(value as CountryApiRes)
                Unit
            }

            11 -> {
                val message = value as String
                DebugLog.log("Second Country API Failed => $message")
                (target as FirstApiFailureHandler).invoke(message)
                Unit
            }

            12 -> {
                val c = (value as MccMncRow).countryCode
                // True only for a non-null code of exactly two characters whose US-locale
                // upper-case form is in the set. For example "in" is checked as "IN", while "ind"
                // is rejected without a lookup.
                c != null && c.length == 2 && (target as HashSet<*>).contains(c.uppercase(Locale.US))
            }

            // Kinds 21 to 24 share one pattern: query one table newest-first, resolve every column
            // index once before the loop, then build one entity per row.
            21 -> {
                val connection = value as SupportSQLiteDatabase
                target as CacheDao
                val statement = connection.query("SELECT * FROM BackgroundsSearchEntity ORDER BY date DESC")
                try {
                    // A missing column throws IllegalArgumentException before any row is read.
                    val idIndex = StatementUtil.columnIndexOrThrow(statement, "id")
                    val textIndex = StatementUtil.columnIndexOrThrow(statement, "text")
                    val resultIndex = StatementUtil.columnIndexOrThrow(statement, "result")
                    val searchCountIndex = StatementUtil.columnIndexOrThrow(statement, "search_count")
                    val dateIndex = StatementUtil.columnIndexOrThrow(statement, "date")
                    val list = ArrayList<BackgroundsSearchEntity>()
                    while (statement.moveToNext()) {
                        val id = statement.getLong(idIndex).toInt()
                        val text = if (statement.isNull(textIndex)) null else statement.getString(textIndex)
                        // The flag is stored as an integer, and any nonzero value reads as true.
                        val result = statement.getLong(resultIndex).toInt() != 0
                        val searchCount = statement.getLong(searchCountIndex).toInt()
                        val date = DateConverter.toDate(if (statement.isNull(dateIndex)) null else statement.getLong(dateIndex))
                        // A null stored date, or one toDate maps to null, throws here. Kind 24
                        // instead passes the date through without `!!`.
                        list.add(BackgroundsSearchEntity(id, text, result, searchCount, date!!))
                    }
                    list
                } finally {
                    // The cursor is closed in finally, so it is released even when a row read
                    // throws.
                    statement.close()
                }
            }

            22 -> {
                val connection = value as SupportSQLiteDatabase
                target as BottomSheetBinding
                val statement = connection.query("SELECT * FROM GifSearchEntity ORDER BY date DESC")
                try {
                    val idIndex = StatementUtil.columnIndexOrThrow(statement, "id")
                    val textIndex = StatementUtil.columnIndexOrThrow(statement, "text")
                    val resultIndex = StatementUtil.columnIndexOrThrow(statement, "result")
                    val searchCountIndex = StatementUtil.columnIndexOrThrow(statement, "search_count")
                    val dateIndex = StatementUtil.columnIndexOrThrow(statement, "date")
                    val list = ArrayList<GifSearchEntity>()
                    while (statement.moveToNext()) {
                        val id = statement.getLong(idIndex).toInt()
                        val text = if (statement.isNull(textIndex)) null else statement.getString(textIndex)
                        val result = statement.getLong(resultIndex).toInt() != 0
                        val searchCount = statement.getLong(searchCountIndex).toInt()
                        val date = DateConverter.toDate(if (statement.isNull(dateIndex)) null else statement.getLong(dateIndex))
                        list.add(GifSearchEntity(id, text, result, searchCount, date!!))
                    }
                    list
                } finally {
                    statement.close()
                }
            }

            23 -> {
                val connection = value as SupportSQLiteDatabase
                target as GraphicsSearchDao
                val statement = connection.query("SELECT * FROM GraphicsSearchEntity ORDER BY date DESC")
                try {
                    val idIndex = StatementUtil.columnIndexOrThrow(statement, "id")
                    val textIndex = StatementUtil.columnIndexOrThrow(statement, "text")
                    val resultIndex = StatementUtil.columnIndexOrThrow(statement, "result")
                    val searchCountIndex = StatementUtil.columnIndexOrThrow(statement, "search_count")
                    val dateIndex = StatementUtil.columnIndexOrThrow(statement, "date")
                    val list = ArrayList<GraphicsSearchEntity>()
                    while (statement.moveToNext()) {
                        val id = statement.getLong(idIndex).toInt()
                        val text = if (statement.isNull(textIndex)) null else statement.getString(textIndex)
                        val result = statement.getLong(resultIndex).toInt() != 0
                        val searchCount = statement.getLong(searchCountIndex).toInt()
                        val date = DateConverter.toDate(if (statement.isNull(dateIndex)) null else statement.getLong(dateIndex))
                        list.add(GraphicsSearchEntity(id, text, result, searchCount, date!!))
                    }
                    list
                } finally {
                    statement.close()
                }
            }

            24 -> {
                val connection = value as SupportSQLiteDatabase
                target as SearchDao
                val statement = connection.query("SELECT * FROM SearchEntity ORDER BY date DESC")
                try {
                    val idIndex = StatementUtil.columnIndexOrThrow(statement, "id")
                    val textIndex = StatementUtil.columnIndexOrThrow(statement, "text")
                    val resultIndex = StatementUtil.columnIndexOrThrow(statement, "result")
                    val searchCountIndex = StatementUtil.columnIndexOrThrow(statement, "search_count")
                    val dateIndex = StatementUtil.columnIndexOrThrow(statement, "date")
                    val list = ArrayList<SearchEntity>()
                    while (statement.moveToNext()) {
                        val id = statement.getLong(idIndex).toInt()
                        val text = if (statement.isNull(textIndex)) null else statement.getString(textIndex)
                        val result = statement.getLong(resultIndex).toInt() != 0
                        val searchCount = statement.getLong(searchCountIndex).toInt()
                        val date = DateConverter.toDate(if (statement.isNull(dateIndex)) null else statement.getLong(dateIndex))
                        // Unlike kinds 21 to 23, the date goes in unchecked, so SearchEntity takes
                        // a nullable date.
                        list.add(SearchEntity(id, text, result, searchCount, date))
                    }
                    list
                } finally {
                    statement.close()
                }
            }

            25 -> {
                // The caller's bundle is filled in place and nothing is returned.
                val bundle = value as Bundle
                val sizeDialog = target as SizeDialog
                // requireArguments throws IllegalStateException if the dialog has no arguments. A
                // missing catId key reads as 0.
                val catId = sizeDialog.requireArguments().getInt("catId")

                bundle.putInt("catId", catId)
                bundle.putBoolean("isBlank", true)

                // Ratio, width and height come from the shared AppUtils selection, so they reflect
                // whatever was chosen last.
                bundle.putString("ratio", AppUtils.selectedRatio)
                bundle.putInt("width", AppUtils.selectedWidth)
                bundle.putInt("height", AppUtils.selectedHeight)

                Unit
            }

            27 -> {
                val countryApiRes = value as CountryApiRes
                val country = countryApiRes.country
                // Only "United States", in any letter case, maps to "usa". Every other country,
                // including a null one, maps to "india", so "Canada" gives india and the flag
                // false.
                val country2 = if (country.equals("United States", ignoreCase = true)) "usa" else "india"
                val app = target as MyApplicationClass
                val store = PreferenceProvider.get(app)
                val isUSAUser = country2 == "usa"
                val editor = store.prefs.edit()
                editor.putBoolean("USA_USER_CHECK", isUSAUser)
                // commit writes synchronously, so the value is on disk before the log line reads
                // the preference back.
                editor.commit()
                Log.d("TAG", "COUNTRY_API_RESPONSE: SUCCESS - $country $country2 || ${PreferenceProvider.get(app).isUsaUser()}")
                Unit
            }

            28 -> {
                // first is a code and second the payload. A null pair does nothing.
                val it = value as Pair<*, *>?
                if (it != null) {
                    Log.d("Home_Fragment", "setupObservers: $it")
                    val homeFragment = target as HomeFragment
                    // Code 1 means a scan is ready, and its text is passed as "data" to the
                    // generate screen.
                    if ((it.first as Number).toInt() == 1) {
                        val scannedData = it.second as String

                        val navController = homeFragment.navController
                        navController.navigate(
                            ResourceIds.action_homeFragment_to_generateFragment, Bundle().apply {
                                putString("data", scannedData)
                            })

                    }

                    // Any nonzero code is reset to (0, ""), so a later delivery of the reset pair
                    // matches neither branch and triggers no second navigation.
                    if ((it.first as Number).toInt() != 0) {
                        (homeFragment.qrViewModelLazy.value as QrViewModel).updateResult(0, "")
                    }
                }
                Unit
            }

            else -> {
                // The clicked view is only cast and is not used further.
                val it = value as View
                val context = target as AppStartActivity
                val rootView = context.findViewById<ViewGroup>(android.R.id.content)
                // Inflating with the content root but attachToRoot false gives the layout proper
                // params without adding it to the screen.
                val dialogView = LayoutInflater.from(context)
                    .inflate(LayoutRes.dialog_rate_app_new_appstart, rootView, false)

                val alertBuilder = AlertBuilder(context, ResourceStyles.RatingDialogTheme)
                alertBuilder.setView(dialogView)

                val dialog = alertBuilder.create()
                val window = dialog.window

                if (window != null) {
                    // A transparent window background lets the layout's own shape show instead of
                    // the default dialog frame.
                    window.setBackgroundDrawableResource(android.R.color.transparent)
                }
                // Back and outside taps cannot dismiss the dialog. The cancel listener still runs
                // if it is cancelled in code.
                dialog.setCancelable(false)
                dialog.setOnCancelListener(AppStartCancelListener(context, dialog))

                val imageViewClose = dialogView.findViewById<ImageView>(ResourceIds.btnClose)
                val textViewNextTime = dialogView.findViewById<TextView>(ResourceIds.txtNextTime)

                // The close and next-time buttons share one listener class, told apart by kind 0
                // and kind 1.
                imageViewClose.setOnClickListener(AppStartDialogClickListener(context, dialog, 0))
                textViewNextTime.visibility = View.INVISIBLE

                val scaleRatingBar = dialogView.findViewById<ScaleRatingBar>(ResourceIds.ratingBar)
                // Rating changes go to RatingChangeListener kind 19, which gets the activity and
                // the dialog.
                scaleRatingBar.setOnRatingChangeListener(RatingChangeListener(19, context, dialog))
                dialogView.findViewById<View>(ResourceIds.btnNextTime)
                    .setOnClickListener(AppStartDialogClickListener(context, dialog, 1))

                // Showing a dialog on a finishing or destroyed activity throws
                // WindowManager.BadTokenException, so it is shown only while the activity is
                // alive.
                if (!context.isFinishing && !context.isDestroyed) {
                    dialog.show()
                }
                Unit
            }
        }
    }
}

/** Room's column lookup by name, for the search-table reads (kinds 21-24). */
private object StatementUtil {
    /**
     * This delegates to Room's helper, which throws IllegalArgumentException when the cursor lacks
     * the named column.
     */
    fun columnIndexOrThrow(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)
}
