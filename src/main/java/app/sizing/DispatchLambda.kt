/*
 * Runs one of many callbacks from a single function object: an integer kind chosen at construction
 * picks the branch, and target and argument are captured then, while the value passed to invoke
 * arrives at call time. Kinds 4, 5, 6 and 9 fetch one search-history row by case-insensitive text.
 * Kind 8 fetches a recent image by exact path, and kind 7 inserts recent images. The rest react to
 * UI events: subscription-gated graphic clicks, logo data preparation, paged search results,
 * restoring text and image stickers, layer removal, and language, category and size clicks. Query
 * kinds go through BoundQuery, which collects bound values, runs its SQL on the first cursor
 * access and must be closed afterwards.
 */
package app.sizing

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import android.database.Cursor
import app.callbacks3.FirstLanguageClickListener
import app.callbacks3.ActionHandler as IntentExtras
import app.callbacks3.LogoDetailCallback
import app.callbacks3.LogoDetailClickHandler
import app.callbacks3.VideoStoryRunnable2
import app.measurement.DataCodecs
import app.utils2.ViewUtils
import app.data.AppDao
import app.data.SearchInsertionAdapter
import app.data.DatabaseQueryFunction as UnitValueFunction
import entity.BackgroundUsageEntity
import app.data.CacheEntry
import entity.CategoryUsageEntity
import entity.GraphicUsageEntity
import app.entities.RecentImageEntity
import app.privevex.ClickAction
import app.functions.DismissCallback as ConditionPredicate
import app.listeners.MultiTypeAdapter
import app.resources2.StringIds
import R.UiActionRunnable
import app.sticker2.BaseTextSticker
import app.sticker2.StickerEffect
import app.sticker2.StickerItemView
import app.sticker2.StickerImageView
import app.tasks.DispatchRunnable
import app.ui2.LayerAdapter
import app.ui2.SizeAdapter
import app.utils.AppUtils
import app.utils.LogUtils
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.activities.LogoViewAct
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerModel
import com.brirevio.design.digital.businessadsmaker.model.LanguageModel
import com.brirevio.design.digital.businessadsmaker.model.Logo.LogoModel
import com.brirevio.design.digital.businessadsmaker.model.LogoCat.LogoCatData
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.SubCategory
import com.brirevio.design.digital.businessadsmaker.model.SizeModel
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem
import com.brirevio.design.digital.businessadsmaker.model.TextStickerModel
import com.valrero.vision.stickerview.AutoResizingTextView
import com.valrero.vision.stickerview.StickerView
import kotlin.jvm.internal.Ref
import java.util.Random

/**
 * The meaning and type of target, argument and the invoke value depend entirely on kind. Every
 * branch casts them without checking, so a mismatched type throws ClassCastException at the first
 * cast of that branch.
 */
class DispatchLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : (Any?) -> Any? {

    /**
     * Builds the kind-11 callback, with the activity as target and the clicked model as argument,
     * so invoking it with true opens the item and with false opens the subscription screen.
     */
    constructor(activity: GraphicSearchActivity, model: GraphicModel, ignored: Int) : this(11, activity, model)

    /**
     * Kind 23: data is the clicked View, target the SizeModel and argument its SizeAdapter. The
     * adapter's sizeSelected flag acts as a 500 ms click guard. The first click sets it and posts
     * a reset to the main looper, and clicks before the reset do nothing. Example: taps at 0 ms
     * and 300 ms act once, and a further tap at 600 ms acts again.
     */
    private fun handleSizeClick(data: Any?): Any {
        val container = data as View
        val model = target as SizeModel
        logValue(
            model.id,
            "onBindViewHolder: ",
            "TAG"
        )
        val adapter = argument as SizeAdapter
        if (!adapter.sizeSelected) {
            adapter.sizeSelected = true
            // The reset runs on the main thread after 500 ms whether or not the click below
            // succeeds.
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                adapter.sizeSelected = false
            }, 500L)
            ViewUtils.logMessage("Custom Name: " + model.name)
            // The name is compared to the custom string resource ignoring case, so "Custom" and
            // "CUSTOM" both match. The custom size hands the view to filterListener, and any other
            // size opens StoriesActivity with the model and 4 wrapped in IntentExtras.
            if (model.name.equals(
                    adapter.context.getString(StringIds.custom),
                    true
                )
            ) {
                adapter.filterListener.invoke(container)
            } else {
                ViewUtils.launchActivity(adapter.context, StoriesActivity::class.java, IntentExtras(model, 4))
            }
        }
        // Unit is returned for both handled and ignored clicks, so callers cannot tell which
        // happened.
        return Unit
    }

    /**
     * Each handled kind returns from inside its own branch. Kinds with no branch, such as 0 to 3
     * or anything above 23, fall out of the when and get null, the same value a query kind returns
     * when no row matches.
     */
    override fun invoke(data: Any?): Any? {
        var results: Any? = null
        var result: Any? = null
        when (this.kind) {
            4 -> {
                // The invoke value is the open SupportSQLiteDatabase, and argument is the search
                // text, which may be null.
                val db = data as SupportSQLiteDatabase
                // LOWER on both sides makes the match case-insensitive: an argument "Flowers"
                // finds a stored "flowers".
                val statement = db.prepare("SELECT * FROM BackgroundsSearchEntity WHERE LOWER(text) = LOWER(?)")
                val searchText = this.argument as String?
                try {
                    // A null argument is bound as SQL NULL. LOWER(text) = LOWER(NULL) is never
                    // true in SQL, so a null search finds no row and the branch returns null.
                    if (searchText == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, searchText)
                    }
                    // The first column lookup calls cursor(), which runs the query with the values
                    // bound so far. Binding must therefore happen before this line, since values
                    // bound later never reach the query that already ran.
                    val idCol = getColumnIndexOrThrow(statement, "id")
                    val textCol = getColumnIndexOrThrow(statement, "text")
                    val resultCol = getColumnIndexOrThrow(statement, "result")
                    val countCol = getColumnIndexOrThrow(statement, "search_count")
                    val dateCol = getColumnIndexOrThrow(statement, "date")
                    
                    // Only the first matching row is read. Any further rows with the same text in
                    // another case are ignored.
                    if (statement.step()) {
                        val id = statement.getLong(idCol).toInt()
                        val text = if (statement.isNull(textCol)) null else statement.getText(textCol)
                        // The result column holds an integer flag: 0 becomes false and any other
                        // value, such as 1, becomes true.
                        val resultInt = statement.getLong(resultCol).toInt()
                        val count = statement.getLong(countCol).toInt()
                        val dateMillis = if (statement.isNull(dateCol)) null else statement.getLong(dateCol)
                        // The !! means a null converted date throws NullPointerException instead
                        // of building the entity. The exception still passes through finally, so
                        // the cursor is closed.
                        results = BackgroundUsageEntity(
                            id,
                            text,
                            resultInt != 0,
                            count,
                            DataCodecs.toDate(dateMillis)!!
                        )
                    } else {
                        results = null
                    }
                } finally {
                    // Closing in finally releases the cursor after a hit, a miss or an exception.
                    // If the query never ran, close does nothing.
                    statement.close()
                }
                return results
            }

            5 -> {
                // Same lookup as kind 4, but against GifSearchEntity, building a
                // CategoryUsageEntity. It has the same null, case and first-row rules.
                val db = data as SupportSQLiteDatabase
                val statement = db.prepare("SELECT * FROM GifSearchEntity WHERE LOWER(text) = LOWER(?)")
                val searchText = this.argument as String?
                try {
                    if (searchText == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, searchText)
                    }
                    val idCol = getColumnIndexOrThrow(statement, "id")
                    val textCol = getColumnIndexOrThrow(statement, "text")
                    val resultCol = getColumnIndexOrThrow(statement, "result")
                    val countCol = getColumnIndexOrThrow(statement, "search_count")
                    val dateCol = getColumnIndexOrThrow(statement, "date")

                    if (statement.step()) {
                        val id = statement.getLong(idCol).toInt()
                        val text = if (statement.isNull(textCol)) null else statement.getText(textCol)
                        val resultInt = statement.getLong(resultCol).toInt()
                        val count = statement.getLong(countCol).toInt()
                        val dateMillis = if (statement.isNull(dateCol)) null else statement.getLong(dateCol)
                        results = CategoryUsageEntity(
                            id,
                            text,
                            resultInt != 0,
                            count,
                            DataCodecs.toDate(dateMillis)!!
                        )
                    } else {
                        results = null
                    }
                } finally {
                    statement.close()
                }
                return results
            }

            6 -> {
                // Same lookup as kind 4, but against GraphicsSearchEntity, building a
                // GraphicUsageEntity.
                val db = data as SupportSQLiteDatabase
                val statement = db.prepare("SELECT * FROM GraphicsSearchEntity WHERE LOWER(text) = LOWER(?)")
                val searchText = this.argument as String?
                try {
                    if (searchText == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, searchText)
                    }
                    val idCol = getColumnIndexOrThrow(statement, "id")
                    val textCol = getColumnIndexOrThrow(statement, "text")
                    val resultCol = getColumnIndexOrThrow(statement, "result")
                    val countCol = getColumnIndexOrThrow(statement, "search_count")
                    val dateCol = getColumnIndexOrThrow(statement, "date")

                    if (statement.step()) {
                        val id = statement.getLong(idCol).toInt()
                        val text = if (statement.isNull(textCol)) null else statement.getText(textCol)
                        val resultInt = statement.getLong(resultCol).toInt()
                        val count = statement.getLong(countCol).toInt()
                        val dateMillis = if (statement.isNull(dateCol)) null else statement.getLong(dateCol)
                        results = GraphicUsageEntity(
                            id,
                            text,
                            resultInt != 0,
                            count,
                            DataCodecs.toDate(dateMillis)!!
                        )
                    } else {
                        results = null
                    }
                } finally {
                    statement.close()
                }
                return results
            }

            7 -> {
                // Kind 7: target is the DAO, whose second field must be the insertion adapter, and
                // argument is the array of entities to store. The whole array goes to a single
                // insert call, and Unit is returned once it finishes.
                val db = data as SupportSQLiteDatabase
                val insertionAdapter = (this.target as AppDao).second as SearchInsertionAdapter
                insertionAdapter.insert(this.argument as Array<RecentImageEntity>)
                return Unit
            }

            8 -> {
                val db = data as SupportSQLiteDatabase
                // Unlike the text lookups, the image path must match exactly, including letter
                // case, and a null path finds no row.
                val statement = db.prepare("SELECT * FROM RecentImageEntity WHERE image = ?")
                val image = this.argument as String?
                try {
                    if (image == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, image)
                    }
                    val idCol = getColumnIndexOrThrow(statement, "id")
                    val imageCol = getColumnIndexOrThrow(statement, "image")
                    val typeCol = getColumnIndexOrThrow(statement, "type")
                    val timeCol = getColumnIndexOrThrow(statement, "time")

                    if (statement.step()) {
                        val id = statement.getLong(idCol).toInt()
                        val imageText = if (statement.isNull(imageCol)) null else statement.getText(imageCol)
                        val typeText = if (statement.isNull(typeCol)) null else statement.getText(typeCol)
                        val timeMillis = if (statement.isNull(timeCol)) null else statement.getLong(timeCol)
                        // The converted time is passed on without !!, so a row with a null time
                        // still produces an entity.
                        results = RecentImageEntity(
                            id,
                            imageText,
                            typeText,
                            DataCodecs.toDate(timeMillis)
                        )
                    } else {
                        results = null
                    }
                } finally {
                    statement.close()
                }
                return results
            }

            9 -> {
                // Same case-insensitive lookup against SearchEntity, building a CacheEntry. Its
                // date is passed without !!, so a null date does not throw here.
                val db = data as SupportSQLiteDatabase
                val statement = db.prepare("SELECT * FROM SearchEntity WHERE LOWER(text) = LOWER(?)")
                val searchText = this.argument as String?
                try {
                    if (searchText == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, searchText)
                    }
                    val idCol = getColumnIndexOrThrow(statement, "id")
                    val textCol = getColumnIndexOrThrow(statement, "text")
                    val resultCol = getColumnIndexOrThrow(statement, "result")
                    val countCol = getColumnIndexOrThrow(statement, "search_count")
                    val dateCol = getColumnIndexOrThrow(statement, "date")

                    if (statement.step()) {
                        val id = statement.getLong(idCol).toInt()
                        val text = if (statement.isNull(textCol)) null else statement.getText(textCol)
                        val resultInt = statement.getLong(resultCol).toInt()
                        val count = statement.getLong(countCol).toInt()
                        val dateMillis = if (statement.isNull(dateCol)) null else statement.getLong(dateCol)
                        results = CacheEntry(
                            id,
                            text,
                            resultInt != 0,
                            count,
                            DataCodecs.toDate(dateMillis)
                        )
                    } else {
                        results = null
                    }
                } finally {
                    statement.close()
                }
                return results
            }

            10 -> {
                // Kind 10: the invoke value says whether access is granted. If it is, the
                // ClickAction in target runs. If not, the subscription screen opens for a result
                // from the activity in argument, tagged "isGraphicSearch".
                if (data as Boolean) {
                    (this.target as ClickAction).invoke()
                } else {
                    AppUtils.openSubscriptionScreenForResult(
                        this.argument as GraphicSearchActivity,
                        "isGraphicSearch"
                    )
                }
                return Unit
            }

            11 -> {
                // Kind 11 makes the same decision as kind 10, but here target is the activity and
                // argument the clicked model, so a grant opens that model through handleItemClick.
                val granted = data as Boolean
                val activity = this.target as GraphicSearchActivity
                if (granted) {
                    GraphicSearchActivity.handleItemClick(activity, this.argument as GraphicModel)
                } else {
                    AppUtils.openSubscriptionScreenForResult(
                        activity,
                        "isGraphicSearch"
                    )
                }
                return Unit
            }

            12 -> {
                // Kind 12: the invoke value is a page of logo data, target the LogoViewAct, and
                // argument a BooleanRef owned by the caller. The page count is stored before any
                // sticker work.
                val logoModel = data as LogoModel
                val activity = this.target as LogoViewAct
                activity.totalPage = logoModel.total_page
                // The progress bar is shown and the list hidden only while the activity's
                // showLoader flag is set.
                if (activity.showLoader) {
                    ViewUtils.show(activity.binding().progressBar)
                    ViewUtils.hide(activity.binding().recyclerView)
                }
                // Give each distinct hint key to the first text sticker that has none yet
                for (logo in logoModel.data) {
                    val uniqueHints = logo.hint.distinctBy { it.key_text }
                    for (hint in uniqueHints) {
                        // The flag is reset to true for each distinct hint, so each hint key goes
                        // to at most one sticker. Example: hint keys [a, a, b] and three keyless
                        // stickers give distinct keys [a, b]. The first sticker gets a, the second
                        // gets b, and the third stays keyless. The flag's last value stays visible
                        // to the caller.
                        val flagRef = this.argument as Ref.BooleanRef
                        flagRef.element = true
                        for (textSticker in logo.text_sticker) {
                            if (textSticker.key_text == null && flagRef.element) {
                                textSticker.key_text = hint.key_text
                                flagRef.element = false
                            }
                        }
                    }
                }
                for (logo in logoModel.data) {
                    for (textSticker in logo.text_sticker) {
                        if (activity.fonts.isNotEmpty()) {
                            val fontsList = activity.fonts
                            // A font is picked at random for each sticker, with an index from 0 to
                            // size minus 1, and its zip value becomes the font name. With no fonts
                            // loaded, each sticker keeps its font name.
                            val randomFont = fontsList[Random().nextInt(fontsList.size)]
                            textSticker.fontName = randomFont.zip
                        }
                        // A sticker whose key_text has no matching entry in activity.hints,
                        // including stickers that were left without a key above, keeps its text.
                        val matchingHint = activity.hints.firstOrNull { it.key_text == textSticker.key_text }
                        if (matchingHint != null) {
                            textSticker.text = matchingHint.textTv
                        }
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Logos are dropped with removeIf, which needs API 24 (N). On older devices
                    // every logo in the page is kept.
                    val removeFilter = UnitValueFunction(18)
                    logoModel.data.removeIf { removeFilter.invoke(it) as Boolean }
                }
                val imageIconsList = activity.imageIcons
                // The icon list is cleared and rebuilt after filtering, so it holds the
                // image-sticker icons of the kept logos only, in logo order.
                imageIconsList.clear()
                for (logo in logoModel.data) {
                    for (imageSticker in logo.image_sticker) {
                        imageIconsList.add(imageSticker.icon)
                    }
                }
                // stickerItems now refers to the same list object as the page data, so later
                // changes to one show in the other.
                activity.stickerItems = logoModel.data
                ViewUtils.log("Image List: " + ViewUtils.stringify(imageIconsList), "FFF")
                // Stickers are loaded starting at index 0 only while the activity is alive. A
                // response that arrives after it is destroyed only updates fields.
                if (!activity.isDestroyed) {
                    activity.loadStickers(0)
                }
                return Unit
            }

            13 -> {
                // Kind 13: the invoke value is the fetched result list, possibly null, and
                // argument is the query text, used here only in a log line.
                val list = data as List<*>?
                ViewUtils.log("After ViewModel: ".plus(LogUtils.listToString(list)), "KKK")
                val activity = this.target as SearchDataActivity
                activity.hasLoaded = true
                activity.isLoading = false
                activity.loadingState.setValue(false)
                // hasResults becomes true for any non-null list, including an empty one. Only a
                // null list sets it to false.
                if (list != null) {
                    activity.hasResults = true
                    if (list.isNotEmpty()) {
                        Log.d(activity.tag, "updateSearchData: ".plus(this.argument as String?))
                    }
                } else {
                    activity.hasResults = false
                }
                logValue(
                    activity.page,
                    "setUpQueryRecyclerView: 22 ",
                    "FATZ"
                )
                // Page 1 replaces the adapter's contents, while later pages append to them. Any
                // exception on the first-page path is logged and otherwise swallowed, which leaves
                // the screen however far it got.
                if (activity.page == 1) {
                    try {
                        ViewUtils.reveal(activity.binding().nestedScrollView)
                        ViewUtils.conceal(activity.binding().emptyLayout)
                        // The scroll position is reset to the top before the first page's contents
                        // are replaced.
                        activity.binding().nestedScrollView.setScrollY(0)
                        ViewUtils.hide(activity.binding().progressBar)
                        val multiTypeAdapter = activity.searchAdapter
                        // The !! makes a null adapter throw NullPointerException, which the catch
                        // below logs.
                        multiTypeAdapter!!.items.clear()
                        multiTypeAdapter.notifyDataSetChanged()
                        // setItems runs only on API 24 and above. Below that, page 1 ends with an
                        // emptied adapter. A null list shows the empty layout instead.
                        if (list == null) {
                            ViewUtils.conceal(activity.binding().nestedScrollView)
                            ViewUtils.reveal(activity.binding().emptyLayout)
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            val multiTypeAdapter2 = activity.searchAdapter
                            if (multiTypeAdapter2 != null) {
                                // The list is cast to ArrayList. A different List implementation
                                // throws ClassCastException, which is also logged by the catch.
                                multiTypeAdapter2.replaceItems(list as ArrayList<ImageDataModel>)
                            }
                        }
                    } catch (e: Exception) {
                        Log.e(activity.tag, "updateSearchData: ", e)
                    }
                } else {
                    // For pages after the first, a null list leaves the adapter as it was, apart
                    // from the hidden progress bar.
                    ViewUtils.hide(activity.binding().progressBar)
                    if (list != null) {
                        val multiTypeAdapter3 = activity.searchAdapter
                        // The loading footer is removed only from an adapter that already holds
                        // items. When the adapter is null, the null check on the next lines skips
                        // removal. Example: page 2 with 20 items on screen removes the footer,
                        // then appends the new items after the existing ones.
                        if (multiTypeAdapter3 == null || multiTypeAdapter3.items.size != 0) {
                            val multiTypeAdapter4 = activity.searchAdapter
                            if (multiTypeAdapter4 != null) {
                                multiTypeAdapter4.removeLoadingFooter()
                            }
                        }
                        val multiTypeAdapter5 = activity.searchAdapter
                        if (multiTypeAdapter5 != null) {
                            // Unlike the first-page path, this cast is not inside a try, so a
                            // non-ArrayList list throws out of invoke.
                            multiTypeAdapter5.addItems(list as ArrayList<ImageDataModel?>)
                        }
                    }
                }
                return Unit
            }

            14 -> {
                // Kind 14: target is the template's text item, the invoke value is the sticker
                // view just created for it, and argument is StoriesActivity.
                val item = this.target as TextStickerItem
                val stickerItemView = data as StickerItemView
                // A failure while setting the alignment is swallowed, so rotation, resizing and
                // the posted runnable below still run.
                try {
                    val autoTextView = stickerItemView.getTextView()
                    autoTextView?.setMTextAlignment(item.align)
                } catch (e: Exception) {
                }
                val activity = this.argument as StoriesActivity
                val imageData = activity.imageData
                // The contact-field toggles apply only to templates whose image data has pid 5 and
                // that were not opened from a draft. Each preference defaults to true, so a field
                // with no saved preference stays visible. Because of the !!, a null preferences
                // object throws NullPointerException.
                if (imageData != null && imageData.pid == 5 && !activity.isFromDraft) {
                    // Names map to keys as follows: company_name to toggleCompanyName,
                    // mobile_number to toggleMobile, gmail to toggleGmail, website to toggleWeb,
                    // address to toggleAddress. Items with other names keep their visibility.
                    if (item.name == "company_name") {
                        if (activity.preferences?.getBoolean("toggleCompanyName", true)!!) {
                            // The sticker's own visible flag is kept in step with its visibility.
                            stickerItemView.visibility = View.VISIBLE
                            stickerItemView.setVisible(true)
                        } else {
                            stickerItemView.visibility = View.GONE
                            stickerItemView.setVisible(false)
                        }
                    }
                    if (item.name == "mobile_number") {
                        if (activity.preferences?.getBoolean("toggleMobile", true)!!) {
                            stickerItemView.visibility = View.VISIBLE
                            stickerItemView.setVisible(true)
                        } else {
                            stickerItemView.visibility = View.GONE
                            stickerItemView.setVisible(false)
                        }
                    }
                    if (item.name == "gmail") {
                        if (activity.preferences?.getBoolean("toggleGmail", true)!!) {
                            stickerItemView.visibility = View.VISIBLE
                            stickerItemView.setVisible(true)
                        } else {
                            stickerItemView.visibility = View.GONE
                            stickerItemView.setVisible(false)
                        }
                    }
                    if (item.name == "website") {
                        if (activity.preferences?.getBoolean("toggleWeb", true)!!) {
                            stickerItemView.visibility = View.VISIBLE
                            stickerItemView.setVisible(true)
                        } else {
                            stickerItemView.visibility = View.GONE
                            stickerItemView.setVisible(false)
                        }
                    }
                    if (item.name == "address") {
                        if (activity.preferences?.getBoolean("toggleAddress", true)!!) {
                            stickerItemView.visibility = View.VISIBLE
                            stickerItemView.setVisible(true)
                        } else {
                            stickerItemView.visibility = View.GONE
                            stickerItemView.setVisible(false)
                        }
                    }
                }
                // The item's rotate value must be non-null. It is applied as the view's rotation
                // in degrees.
                stickerItemView.rotation = item.rotate!!.toFloat()
                // The text part must be an AutoResizingTextView, or this cast throws. Its text is
                // resized to fit before the runnable below is queued.
                val autoTextView = stickerItemView.getTextView() as AutoResizingTextView
                autoTextView.resizeText()
                
                // The kind-29 runnable goes onto the text view's message queue, so it runs after
                // this call returns, not during it.
                stickerItemView.getTextView()?.post(DispatchRunnable(activity, item, stickerItemView, 29))
                return Unit
            }

            15 -> {
                val stickerItemView = data as StickerItemView
                // Kind 15 restores a drafted image sticker: the invoke value is the view, target
                // the saved model, and argument the StoriesActivity, used only for its log tag.
                val imageSticker = this.target as ImageStickerModel
                stickerItemView.rotation = imageSticker.rotation
                stickerItemView.rotationX = imageSticker.rotateX
                stickerItemView.rotationY = imageSticker.rotateY
                // The sticker's own rotateX and rotateY fields are kept equal to the View
                // rotations set just above.
                stickerItemView.rotateX = imageSticker.rotateX
                stickerItemView.rotateY = imageSticker.rotateY
                val stickerImageView = stickerItemView.getImageView()
                stickerImageView!!.setBlurImage(imageSticker.blur)
                // The opacity is scaled by 255.999 and truncated: 1.0 gives 255, 0.5 gives 127,
                // and 0.0 gives 0. The image view's alpha takes the unscaled opacity.
                stickerItemView.setNewAlpha((imageSticker.opacity * 255.999).toInt())
                stickerItemView.getImageView()?.alpha = imageSticker.opacity.toFloat()
                Log.d((this.argument as StoriesActivity).tag, "addDraftSticker: " + imageSticker.opacity)
                // An image color of 0 leaves the image untinted. Any other color is stored on the
                // view and applied as a color filter whose alpha is replaced by 70: opaque red
                // 0xFFFF0000 becomes 0x46FF0000.
                if (imageSticker.imageColor != 0) {
                    stickerItemView.setMColor(imageSticker.imageColor)
                    val imageView = stickerItemView.getImageView()
                    imageView!!.setColorFilter(ColorUtils.setAlphaComponent(imageSticker.imageColor, 70))
                }
                return Unit
            }

            16 -> {
                // Kind 16 restores a drafted text sticker. It is marked as coming from a draft
                // before its rotations, gradient and effect are applied.
                val stickerItemView = data as StickerItemView
                val autoTextView = stickerItemView.getTextView()
                autoTextView?.setFromDraft(true)
                val textModel = this.target as TextStickerModel
                stickerItemView.rotation = textModel.rotation
                stickerItemView.rotationX = textModel.rotateX
                stickerItemView.rotationY = textModel.rotateY
                val autoTextView2 = stickerItemView.getTextView()
                autoTextView2?.setRotateX(textModel.rotateX)
                val autoTextView3 = stickerItemView.getTextView()
                autoTextView3?.setRotateY(textModel.rotateY)
                val activity = this.argument as StoriesActivity
                Log.d(activity.tag, "addDraftSticker: " + textModel.mShader)
                // The gradient of color1 and color2 is applied only when a shader was saved with
                // the draft.
                if (textModel.mShader != null) {
                    stickerItemView.setGradient(textModel.color1, textModel.color2)
                }
                // Only the exact string "CURVE" takes this path. It restores the saved size and
                // font size, sets the curve effect and applies the saved radius. It then queues a
                // UiActionRunnable of kind 2 with the same radius and tells the activity the font
                // changed. Any other effect only resizes the text.
                if (textModel.effect == "CURVE") {
                    val autoTextView4 = stickerItemView.getTextView()
                    autoTextView4?.setMSaveHeight(textModel.saveHeight)
                    val autoTextView5 = stickerItemView.getTextView()
                    autoTextView5?.setMSaveWidth(textModel.saveWidth)
                    val autoTextView6: TextView? = stickerItemView.getTextView()
                    if (autoTextView6 != null) {
                        val paint = autoTextView6.paint
                        // The paint's text size is set directly, alongside the temp text size
                        // below, before the curve effect and radius are applied.
                        paint?.setTextSize(textModel.fontSize)
                    }
                    val autoTextView7 = stickerItemView.getTextView()
                    autoTextView7?.setMTempTextSize(textModel.fontSize)
                    val autoTextView8 = stickerItemView.getTextView()
                    autoTextView8?.setTextEffect(StickerEffect.CURVE)
                    val radiusValues = textModel.radius
                    Log.d(activity.tag, "addDraftSticker: " + textModel.radius)
                    val curvedTextView = stickerItemView.getTextView()
                    if (curvedTextView != null) {
                        BaseTextSticker.applyCurve(curvedTextView, radiusValues)
                    }
                    stickerItemView.getTextView()?.post(UiActionRunnable(stickerItemView, radiusValues, 2))
                    activity.onFontChanged("CURVE")
                } else {
                    val autoTextView9 = stickerItemView.getTextView() as AutoResizingTextView
                    autoTextView9.resizeText()
                }
                return Unit
            }

            17 -> {
                // Kind 17 does the rotation, resize and posting steps of kind 14 for
                // VideoStoryActivity, without the alignment or the contact-field visibility
                // toggles.
                val stickerItemView = data as StickerItemView
                val item = this.target as TextStickerItem
                stickerItemView.rotation = item.rotate!!.toFloat()
                val autoTextView = stickerItemView.getTextView() as AutoResizingTextView
                autoTextView.resizeText()
                
                stickerItemView.getTextView()?.post(VideoStoryRunnable2(this.argument as VideoStoryActivity, item, stickerItemView))
                return Unit
            }

            18 -> {
                // Kind 18 removes one layer: target is the sticker view and argument the
                // LayerAdapter. If the view's parent is null or not a StickerView, the cast throws
                // and the exception is printed, so the view stays and the adapter is not updated.
                val stickerItemView = this.target as StickerItemView
                val adapter = this.argument as LayerAdapter
                try {
                    val parentStickerView = stickerItemView.parent as StickerView
                    parentStickerView.removeView(stickerItemView)
                    // The adapter receives the parent's sticker list after the removal, so the
                    // layer list matches the canvas.
                    adapter.updateStickers(parentStickerView.stickers)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return Unit
            }

            19 -> {
                // Kind 19: target is the language adapter and argument the tapped LanguageModel.
                val adapter = this.target as MultiTypeAdapter
                val languages = adapter.items as ArrayList<LanguageModel>
                // FirstLanguageAct hands the adapter its own (item, position) click, which keeps
                // the selection itself (first tap selects, a tap on the selected item applies it).
                val itemClick = adapter.listener
                // A two-argument listener gets the model and its position in the list, or -1 if
                // the model is absent, and the branch returns without touching any isSelected
                // flag. Otherwise the flags are cleared, the tapped language is selected before
                // the listener runs, and the list is redrawn.
                if (itemClick is Function2<*, *, *>) {
                    @Suppress("UNCHECKED_CAST")
                    (itemClick as (LanguageModel?, Int) -> Unit)(argument as LanguageModel, languages.indexOf(argument))
                    return Unit
                }
                for (lang in languages) {
                    lang.isSelected = false
                }
                val selectedLang = this.argument as LanguageModel
                selectedLang.isSelected = true
                (adapter.listener as FirstLanguageClickListener).invoke(selectedLang.language)
                adapter.notifyDataSetChanged()
                return Unit
            }

            20 -> {
                // Kind 20 forwards the tapped LogoCatData to the adapter's LogoDetailCallback and
                // does nothing else.
                val adapter = this.target as MultiTypeAdapter
                (adapter.listener as LogoDetailCallback).invoke(this.argument as LogoCatData)
                return Unit
            }

            21 -> {
                // Kind 21 clears every selection and calls the listener while nothing is selected.
                // Only then does it mark the tapped language and redraw the list.
                val adapter = this.target as MultiTypeAdapter
                val languages = adapter.items as ArrayList<LanguageModel>
                for (lang in languages) {
                    lang.isSelected = false
                }
                (adapter.listener as ConditionPredicate).invoke()
                val selectedLang = this.argument as LanguageModel
                selectedLang.isSelected = true
                adapter.notifyDataSetChanged()
                return Unit
            }

            22 -> {
                // Kind 22 forwards the tapped SubCategory to the adapter's LogoDetailClickHandler.
                val adapter = this.target as MultiTypeAdapter
                (adapter.listener as LogoDetailClickHandler).invoke(this.argument as SubCategory)
                return Unit
            }

            23 -> {
                return handleSizeClick(data)
            }

        }
        return null
    }
}

/**
 * A single-row query on the SupportSQLiteDatabase Room hands the query blocks: values are bound by
 * index (1-based) before the first read, the query then runs once and the rows are read from its
 * Cursor; close() closes that Cursor.
 */
private class BoundQuery(private val db: SupportSQLiteDatabase, private val sql: String) {
    /**
     * Slot i - 1 holds the value bound at index i. Indexes skipped over stay null, so they are
     * passed to the query as NULL.
     */
    private val args = ArrayList<Any?>()
    /**
     * Holds the cursor once the query has run. Later reads reuse it instead of running the query
     * again.
     */
    private var rows: Cursor? = null

    fun bindNull(index: Int) = bind(index, null)

    fun bindText(index: Int, value: String) = bind(index, value)

    private fun bind(index: Int, value: Any?) {
        // The list grows with nulls up to the index. Example: bind(3, "x") on an empty list gives
        // [null, null, "x"]. The index must be 1 or more, because 0 would write to slot -1 and
        // throw.
        while (args.size < index) args.add(null)
        args[index - 1] = value
    }

    /**
     * The first call runs the query with the values bound at that moment and keeps the cursor.
     * Every later call returns that same cursor.
     */
    fun cursor(): Cursor = rows ?: db.query(SimpleSQLiteQuery(sql, args.toTypedArray())).also { rows = it }

    /**
     * The first call moves to the first row. It returns false when the query matched nothing or
     * the rows are used up.
     */
    fun step(): Boolean = cursor().moveToNext()

    /**
     * Column indexes here are the 0-based cursor positions from getColumnIndexOrThrow, unlike the
     * 1-based bind indexes.
     */
    fun isNull(index: Int): Boolean = cursor().isNull(index)

    fun getLong(index: Int): Long = cursor().getLong(index)

    /**
     * Callers check isNull before calling this, since it returns String as non-null.
     */
    fun getText(index: Int): String = cursor().getString(index)

    fun close() {
        // Does nothing when the query never ran, because no cursor exists yet.
        rows?.close()
    }
}

/**
 * Only wraps the SQL. Nothing reaches the database until a column lookup or step needs the cursor.
 */
private fun SupportSQLiteDatabase.prepare(sql: String) = BoundQuery(this, sql)

/** Room's column lookup by name on the query's Cursor. */
private fun getColumnIndexOrThrow(statement: BoundQuery, name: String): Int =
    getColumnIndexOrThrow(statement.cursor(), name)

/** Logs prefix followed by value under tag. */
private fun logValue(value: Any?, prefix: String, tag: String) = LogUtils.logWithPrefix(prefix, value, tag)

// The sticker view's parts and setters under the names the draft branches call: the text part is
// mBaseTextSticker, the image part mBaseImageSticker.
private fun StickerItemView.getTextView(): BaseTextSticker = mBaseTextSticker
/**
 * The image part is read from mBaseImageSticker and returned as non-null, so kind 15's !! on it
 * never fails through this accessor.
 */
private fun StickerItemView.getImageView(): StickerImageView = mBaseImageSticker
/**
 * Each setter below writes a single property and does nothing else. Kinds 15 and 16 call them
 * while restoring draft stickers.
 */
private fun StickerItemView.setNewAlpha(value: Int) { newAlpha = value }
private fun StickerItemView.setMColor(value: Int) { mColor = value }
private fun StickerItemView.setGradient(color1: Int, color2: Int) = setGradientColor(color1, color2)
private fun BaseTextSticker.setMTextAlignment(value: String) { mTextAlignment = value }
private fun BaseTextSticker.setFromDraft(value: Boolean) { fromDraft = value }
private fun BaseTextSticker.setRotateX(value: Float) { rotateX = value }
private fun BaseTextSticker.setRotateY(value: Float) { rotateY = value }
private fun BaseTextSticker.setMSaveHeight(value: Int) { mSaveHeight = value }
private fun BaseTextSticker.setMSaveWidth(value: Int) { mSaveWidth = value }
private fun BaseTextSticker.setMTempTextSize(value: Float) { mTempTextSize = value }
/**
 * Stores the draft's blur amount on the image part exactly as saved.
 */
private fun StickerImageView.setBlurImage(value: Int) { blurImage = value }
