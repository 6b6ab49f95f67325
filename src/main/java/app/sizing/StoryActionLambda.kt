package app.sizing

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.WindowManager
import android.widget.EditText
import app.ads.AdRequest
import app.ads.AdRequestBuilder
import app.ads.AdSize
import app.ads.AdView
import app.ads3.ItemBannerAd
import app.adsconfig.AdsConfig
import app.async.ContinuationDispatcher
import app.banner.BannerAdType
import app.colors.ColorUtils
import app.compat.ContextCompat
import app.factory.DefaultFactory
import app.common.SourceHolder
import app.loader.LoadResult
import app.loader.LoaderHost
import app.measurement.BaseRequestBuilder
import app.resources2.StringIds
import app.results.ResultHandler
import app.sticker2.Sticker
import app.sticker2.StickerImageView
import app.startup.StartupInitializer
import app.support.reflect.PointPair
import app.toast.ToastUtils
import app.utils.AppUtils
import app.utils2.ViewUtils
import app.video.EditorListener
import ads.nativead.AdListenerProxy
import com.google.android.gms.internal.ads.zzfuz
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerModel
import kotlin.jvm.internal.Ref

// Callback shared by several call sites; caseIndex selects what it does with the captured values
class StoryActionLambda(
    val capturedB: Any?,
    val capturedC: Any?,
    val capturedD: Any?,
    val capturedE: Any?,
    val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * caseIndex picks the branch and fixes how capturedB to capturedE are cast, so each call site
     * must pass values of the types its branch expects.
     */
    override fun invoke(param: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Show a banner ad for the given ad unit id
                val attacher = capturedB as OnDrawListenerAttacher
                val adView = capturedC as AdView
                val bannerAdType = capturedD as BannerAdType
                val continuation = capturedE as ContinuationDispatcher
                val adId = param as String

                attacher.attached = true

                val windows = attacher.windows as PointPair
                val handleSize = DispatchLambda(0, attacher, continuation)
                val editorListener = windows.editor as EditorListener

                // Try to get cached ad item
                val adFactory = (editorListener.fragment as Lazy<DefaultFactory>).value

                // Check home item
                var itemBannerAd: ItemBannerAd? = adFactory.items["home"]
                // An item that has already had an impression is not reused, so a missing or shown
                // home item falls through to the search below.
                if (itemBannerAd == null || itemBannerAd.impressionReceived) {
                    itemBannerAd = null
                }

                if (itemBannerAd == null) {
                    // Check any other items
                    val items = (editorListener.fragment as Lazy<DefaultFactory>).value.items.values
                    for (item in items) {
                        if (!item.impressionReceived) {
                            itemBannerAd = item
                            break
                        }
                    }

                    // Fallback to home
                    if (itemBannerAd == null) {
                        // This is reached only when no cached item is unshown, so the home item is
                        // returned even if it has already had an impression, and stays null when
                        // absent.
                        itemBannerAd = (editorListener.fragment as Lazy<DefaultFactory>).value.items["home"]
                    }
                }

                if (itemBannerAd != null) {
                    handleSize.invoke(itemBannerAd)
                } else {
                    // Load a new banner ad
                    val requestSize = DispatchLambda(24, handleSize, windows)
                    val startupInitializer = windows.payload as StartupInitializer

                    // AdMob reads the "collapsible" extra to anchor the expanded banner at the top
                    // or bottom. The adaptive type sends no extras.
                    val adRequest = when (bannerAdType) {
                        BannerAdType.ADAPTIVE -> AdRequest(AdRequestBuilder(11))
                        BannerAdType.COLLAPSIBLE_TOP -> {
                            val builder: BaseRequestBuilder = AdRequestBuilder(11)
                            val extras = Bundle().apply { putString("collapsible", "top") }
                            AdRequest(builder.addAdMobExtras(extras) as AdRequestBuilder)
                        }
                        BannerAdType.COLLAPSIBLE_BOTTOM -> {
                            val builder: BaseRequestBuilder = AdRequestBuilder(11)
                            val extras = Bundle().apply { putString("collapsible", "bottom") }
                            AdRequest(builder.addAdMobExtras(extras) as AdRequestBuilder)
                        }
                    }

                    val context = startupInitializer.context
                    val density = context.resources.displayMetrics.density

                    // Calculate adaptive banner size
                    val screenWidth = when {
                        // From API 30 the width comes from the current window bounds. Older
                        // versions use the default display's metrics. A missing WindowManager
                        // leaves the width null and the banner falls back to AdSize.BANNER.
                        Build.VERSION.SDK_INT >= 30 -> {
                            ContextCompat.getSystemService(context, WindowManager::class.java)
                                ?.currentWindowMetrics?.bounds?.width()?.toFloat()
                        }
                        else -> {
                            val displayManager = ContextCompat.getSystemService(context, DisplayManager::class.java)
                            val display = displayManager?.getDisplay(Display.DEFAULT_DISPLAY)
                            val dm = DisplayMetrics()
                            display?.getMetrics(dm)
                            dm.widthPixels.toFloat()
                        }
                    }

                    var selectedSize: AdSize? = null
                    if (screenWidth != null) {
                        // Pixels are converted to dp, e.g. 1080 px at density 2.625 gives 411 dp.
                        val adWidth = (screenWidth / density).toInt()
                        val adSize = AdSize.BANNER
                        val clientConfig: zzfuz = AdsConfig.clientConfig

                        val appContext = if (context.applicationContext != null) context.applicationContext else context
                        val resources = appContext.resources
                        val metrics = resources?.displayMetrics

                        // Screen height in dp taken from the application context, or -1 when
                        // metrics are unavailable, which selects AdSize.INVALID.
                        val calculatedSize = if (resources == null || metrics == null || resources.configuration == null) {
                            -1
                        } else {
                            val deviceDensity = metrics.density
                            Math.round(metrics.heightPixels / deviceDensity)
                        }

                        selectedSize = if (calculatedSize == -1) {
                            AdSize.INVALID
                        } else {
                            // The height is capped at 15% of the screen height and at 90 dp, and
                            // each branch below keeps at least 50 dp. For example, a 891 dp screen
                            // gives min(90, 134) = 90.
                            val maxHeight = Math.min(90, Math.round(calculatedSize * 0.15F))
                            when {
                                // Each width band scales one standard banner ratio. For 411 dp the
                                // last branch gives round(411 / 320 * 50) = 64, so the size is
                                // 411x64. For 800 dp this branch gives 99, which is capped to 90.
                                adWidth > 655 -> {
                                    val h = Math.round(adWidth / 728.0F * 90.0F)
                                    val constrained = Math.max(Math.min(h, maxHeight), 50)
                                    AdSize(adWidth, constrained)
                                }
                                adWidth > 632 -> {
                                    val h = 81
                                    val constrained = Math.max(Math.min(h, maxHeight), 50)
                                    AdSize(adWidth, constrained)
                                }
                                adWidth > 526 -> {
                                    val h = Math.round(adWidth / 468.0F * 60.0F)
                                    val constrained = Math.max(Math.min(h, maxHeight), 50)
                                    AdSize(adWidth, constrained)
                                }
                                adWidth > 432 -> {
                                    val h = 68
                                    val constrained = Math.max(Math.min(h, maxHeight), 50)
                                    AdSize(adWidth, constrained)
                                }
                                else -> {
                                    val h = Math.round(adWidth / 320.0F * 50.0F)
                                    val constrained = Math.max(Math.min(h, maxHeight), 50)
                                    AdSize(adWidth, constrained)
                                }
                            }
                        }.apply { isAdaptive = true }
                    }

                    if (selectedSize == null) {
                        selectedSize = AdSize.BANNER
                    }

                    adView.setAdUnitId(adId)
                    adView.setAdSize(selectedSize)
                    adView.setAdListener(AdListenerProxy(requestSize, adId, adView, 2))
                    adView.loadAd(adRequest)
                }

                Unit
            }
            1 -> {
                // Mark the callback as run and hand the entry over
                val unitRef = capturedB as Ref.BooleanRef
                val loadResult = param as LoadResult

                // Set before the handler runs, so the caller holding the ref can tell this
                // callback fired even if handle throws.
                unitRef.element = true

                val callback = capturedC as ResultHandler
                val loaderHost = capturedD as LoaderHost
                val bundle = capturedE as Bundle
                val emptyEntries: List<LoadResult> = emptyList()
                // The loaded entry is passed alone, with an empty entries list.
                callback.handle(loaderHost, bundle, loadResult, emptyEntries)

                Unit
            }
            2 -> {
                // Feedback submission via Gmail
                val feedbackList = capturedB as ArrayList<*>
                val isFeedbackListEmpty = feedbackList.isEmpty()
                val sourceHolder = capturedC as SourceHolder
                val feedbackView = sourceHolder.input as EditText
                val currentActivity = capturedD as Activity

                // The error toast appears only when no feedback item is selected and the typed
                // text is blank. Either one alone is enough to send.
                if (isFeedbackListEmpty && feedbackView.text.toString().trim().length <= 0) {
                    val addFeedbackError = currentActivity.getString(StringIds.please_add_one_feedback)
                    ToastUtils.showToast(sourceHolder, addFeedbackError)
                } else {
                    val tag = "Send Gamil"
                    val value = "DEBUGTAGGGGG"
                    ViewUtils.checkTag(tag, value)

                    val feedback = feedbackList.toList()
                    val message = feedbackView.text
                    // The list prints in toString form, e.g. ["Slow", "Crash"] and "hi" give
                    // "[Slow, Crash] \n\n hi".
                    val emailBody = "$feedback \n\n $message"

                    val emailList: List<String> = listOf("feedback@mail.example")
                    val sourceScreen = AppUtils.sourceScreen

                    try {
                        val gMail = "com.google.android.gm"
                        val myEmail = "feedback@mail.example"

                        val intent = Intent(Intent.ACTION_SEND)
                        intent.data = Uri.parse("mailto:$myEmail")

                        if (!emailList.isEmpty()) {
                            val array = emailList.toTypedArray()
                            intent.putExtra(Intent.EXTRA_EMAIL, array)
                        }

                        val subject = "Sample FeedBack"
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                        intent.putExtra(Intent.EXTRA_TEXT, emailBody)
                        // The intent is pinned to the Gmail package, so without Gmail
                        // startActivity throws ActivityNotFoundException and the generic mailto
                        // view below is tried.
                        intent.setPackage(gMail)
                        currentActivity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val myEmail = "feedback@mail.example"
                        val subject = "Sample FeedBack"

                        val intent = Intent(Intent.ACTION_VIEW)
                        // Subject and body are percent-encoded so spaces, newlines and '&' in the
                        // feedback don't break the mailto query.
                        intent.data = Uri.parse("mailto:$myEmail?subject=${Uri.encode(subject)}&body=${Uri.encode(emailBody)}")
                        currentActivity.startActivity(intent)
                    } catch (e: Exception) {
                        val message = "Exception: ${e.message}"
                        // Other failures are only logged. The dialog below is still dismissed
                        // whether or not a mail app opened.
                        ViewUtils.checkDefaultTag(message)
                    }

                    val dialog = capturedE as Dialog
                    dialog.dismiss()
                }

                Unit
            }
            else -> {
                // Copy the sticker properties onto the duplicated sticker
                val sticker = param as Sticker
                val zeroIndex = StoriesActivity.zeroIndex

                val imageStickerModel = capturedB as ImageStickerModel
                sticker.rotation = imageStickerModel.rotation
                sticker.rotationX = imageStickerModel.rotateX
                sticker.rotationY = imageStickerModel.rotateY

                sticker.mBaseImageSticker?.rotateX = imageStickerModel.rotateX
                sticker.mBaseImageSticker?.rotateY = imageStickerModel.rotateY
                // A null mBaseImageSticker makes this line throw, unlike the ?. assignments above.
                sticker.mBaseImageSticker!!.blurImage = imageStickerModel.blur
                sticker.mBaseImageSticker!!.shapePosition = imageStickerModel.shapePosition

                val storiesActivity = capturedC as StoriesActivity
                val tag1 = storiesActivity.logTag
                val opacity = imageStickerModel.opacity
                val originalSticker = capturedD as Sticker
                val logMessage = "$opacity ${originalSticker.newAlpha}"
                Log.d(tag1, "onDuplicateView: $logMessage")

                sticker.mBaseImageSticker?.alpha = imageStickerModel.opacity
                // The base sticker's alpha comes from the model's opacity, while newAlpha is
                // copied from the original sticker.
                sticker.newAlpha = originalSticker.newAlpha
                sticker.mBaseImageSticker

                // Rotation on the base sticker is taken from the StickerImageView in capturedE,
                // not from the model.
                sticker.mBaseImageSticker!!.rotationX = (capturedE as StickerImageView).rotationX
                sticker.mBaseImageSticker!!.rotationY = (capturedE as StickerImageView).rotationY

                // A zero mColor means the original has no tint, and the duplicate keeps its own.
                // Otherwise the colour is copied and applied as a filter through
                // ColorUtils.withAlpha with 70.
                if (originalSticker.mColor != 0) {
                    sticker.mColor = originalSticker.mColor
                    sticker.mBaseImageSticker!!.setColorFilter(ColorUtils.withAlpha(originalSticker.mColor, 70))
                }

                Unit
            }
        }
    }
}
