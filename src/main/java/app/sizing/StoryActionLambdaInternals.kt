// Out of the build: kinds 0 and 1 of app.sizing.StoryActionLambda, moved here verbatim with the imports
// only they use. Kind 0 is the decompiled adaptive-banner cache/load flow of the Mobile Ads SDK
// (internal zzfuz client config, app.adsconfig.AdsConfig, app.factory.DefaultFactory,
// app.ads.AdRequestBuilder, ads.nativead.AdListenerProxy, and DispatchLambda kinds 0/24, already in
// DispatchLambdaInternals.kt); kind 1 hands a loader result over through app.loader.LoadResult /
// LoaderHost and app.results.ResultHandler. Those classes exist in no served library and nowhere in the
// tree, and nothing in src/main/java builds a StoryActionLambda at all.
package app.sizing

import app.ads.AdRequest
import app.ads.AdRequestBuilder
import app.ads.AdSize
import app.ads.AdView
import app.ads3.ItemBannerAd
import app.adsconfig.AdsConfig
import app.async.ContinuationDispatcher
import app.banner.BannerAdType
import app.compat.ContextCompat
import app.factory.DefaultFactory
import app.loader.LoadResult
import app.loader.LoaderHost
import app.measurement.BaseRequestBuilder
import app.results.ResultHandler
import app.startup.StartupInitializer
import app.support.reflect.PointPair
import app.video.EditorListener
import ads.nativead.AdListenerProxy
import com.google.android.gms.internal.ads.zzfuz

// inside StoryActionLambda.invoke: when (caseIndex) {
            0 -> {
                // Show a banner ad for the given ad unit id
                val attacher = capturedB as OnDrawListenerAttacher
                // Kind 0 gets the ad unit id as param. The attacher, ad view, banner type and
                // continuation come from the captured values, and values of any other types make
                // these casts throw.
                val adView = capturedC as AdView
                val bannerAdType = capturedD as BannerAdType
                val continuation = capturedE as ContinuationDispatcher
                val adId = param as String

                // The flag is set true here and set false again by DispatchLambda kind 0 when a
                // banner is delivered, so it stays true while a banner is being found or loaded.
                attacher.attached = true

                // windows carries both the editor listener, which leads to the banner cache, and
                // the startup initializer payload, which supplies the context for a fresh load.
                val windows = attacher.windows as PointPair
                // handleSize is the single delivery path: a cached banner goes to it directly, and
                // a new load passes it to the ad listener wrapped in DispatchLambda kind 24.
                val handleSize = DispatchLambda(0, attacher, continuation)
                // Reading the fragment lazy's value builds the factory on first use, and the later
                // reads below return the same instance.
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

                // For example, when home is already shown and another key holds an unshown item,
                // the loop takes that item; the map's value order decides between several unshown
                // items.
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

                // A cached banner skips the load entirely, so no unit id, size, listener or
                // request is set on adView in that case.
                if (itemBannerAd != null) {
                    // The call runs DispatchLambda kind 0 at once, which clears attached before
                    // the banner reaches the continuation.
                    handleSize.invoke(itemBannerAd)
                } else {
                    // Load a new banner ad
                    val requestSize = DispatchLambda(24, handleSize, windows)
                    // The startup initializer is used only for the context that the sizing below
                    // reads.
                    val startupInitializer = windows.payload as StartupInitializer

                    // AdMob reads the "collapsible" extra to anchor the expanded banner at the top
                    // or bottom. The adaptive type sends no extras.
                    val adRequest = when (bannerAdType) {
                        // Every type starts from AdRequestBuilder(11); the two collapsible types
                        // differ only in their top or bottom extra.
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
                    // density converts the screen width from pixels to dp for adWidth.
                    val density = context.resources.displayMetrics.density

                    // Calculate adaptive banner size
                    val screenWidth = when {
                        // From API 30 the width comes from the current window bounds. Older
                        // versions use the default display's metrics. A missing WindowManager
                        // leaves the width null and the banner falls back to AdSize.BANNER.
                        Build.VERSION.SDK_INT >= 30 -> {
                            // From API 30 the width is that of the current window, so a
                            // split-screen or resized window gets its own width.
                            ContextCompat.getSystemService(context, WindowManager::class.java)
                                ?.currentWindowMetrics?.bounds?.width()?.toFloat()
                        }
                        else -> {
                            val displayManager = ContextCompat.getSystemService(context, DisplayManager::class.java)
                            val display = displayManager?.getDisplay(Display.DEFAULT_DISPLAY)
                            val dm = DisplayMetrics()
                            display?.getMetrics(dm)
                            // When no display is found, dm keeps its initial width of 0. That
                            // gives an adWidth of 0, the last band, and a size of 0x50 once the 50
                            // dp floor applies.
                            dm.widthPixels.toFloat()
                        }
                    }

                    var selectedSize: AdSize? = null
                    if (screenWidth != null) {
                        // Pixels are converted to dp, e.g. 1080 px at density 2.625 gives 411 dp.
                        val adWidth = (screenWidth / density).toInt()
                        val adSize = AdSize.BANNER
                        val clientConfig: zzfuz = AdsConfig.clientConfig

                        // Screen height is read from the application context when there is one,
                        // and from the given context otherwise.
                        val appContext = if (context.applicationContext != null) context.applicationContext else context
                        val resources = appContext.resources
                        val metrics = resources?.displayMetrics

                        // Screen height in dp taken from the application context, or -1 when
                        // metrics are unavailable, which selects AdSize.INVALID.
                        val calculatedSize = if (resources == null || metrics == null || resources.configuration == null) {
                            -1
                        } else {
                            val deviceDensity = metrics.density
                            // For example, 2340 px at density 2.625 gives round(891.4) = 891 dp,
                            // the height used in the cap example.
                            Math.round(metrics.heightPixels / deviceDensity)
                        }

                        selectedSize = if (calculatedSize == -1) {
                            AdSize.INVALID
                        } else {
                            // The height is capped at 15% of the screen height and at 90 dp, and
                            // each branch below keeps at least 50 dp. For example, a 891 dp screen
                            // gives min(90, 134) = 90.
                            val maxHeight = Math.min(90, Math.round(calculatedSize * 0.15F))
                            // On a short screen, for example 300 dp, 15% gives 45, which is below
                            // the 50 dp floor, so every band returns a height of 50.
                            when {
                                // Each width band scales one standard banner ratio. For 411 dp the
                                // last branch gives round(411 / 320 * 50) = 64, so the size is
                                // 411x64. For 800 dp this branch gives 99, which is capped to 90.
                                adWidth > 655 -> {
                                    // For example, 700 dp gives round(700 / 728 * 90) =
                                    // round(86.5) = 87, which stays under the 90 cap.
                                    val h = Math.round(adWidth / 728.0F * 90.0F)
                                    val constrained = Math.max(Math.min(h, maxHeight), 50)
                                    AdSize(adWidth, constrained)
                                }
                                adWidth > 632 -> {
                                    // Widths of 633 to 655 dp get a fixed 81 before the cap and
                                    // the floor.
                                    val h = 81
                                    val constrained = Math.max(Math.min(h, maxHeight), 50)
                                    AdSize(adWidth, constrained)
                                }
                                adWidth > 526 -> {
                                    // For example, 600 dp gives round(600 / 468 * 60) =
                                    // round(76.9) = 77.
                                    val h = Math.round(adWidth / 468.0F * 60.0F)
                                    val constrained = Math.max(Math.min(h, maxHeight), 50)
                                    AdSize(adWidth, constrained)
                                }
                                adWidth > 432 -> {
                                    // Widths of 433 to 526 dp get a fixed 68 before the cap and
                                    // the floor.
                                    val h = 68
                                    val constrained = Math.max(Math.min(h, maxHeight), 50)
                                    AdSize(adWidth, constrained)
                                }
                                else -> {
                                    // At the band edge, 432 dp gives round(67.5) = 68, the same
                                    // height as the fixed value just above it.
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

                    // The unit id and the size are both set before loadAd is called.
                    adView.setAdUnitId(adId)
                    adView.setAdSize(selectedSize)
                    // The listener gets requestSize, which wraps handleSize, together with the
                    // unit id and this ad view.
                    adView.setAdListener(AdListenerProxy(requestSize, adId, adView, 2))
                    adView.loadAd(adRequest)
                }

                Unit
            }
            1 -> {
                // Mark the callback as run and hand the entry over
                val unitRef = capturedB as Ref.BooleanRef
                // Kind 1 takes the load result as param; the flag, handler, host and bundle come
                // from the captured values.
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

                // Both kinds return Unit, and kind 0's load goes on after this returns, since
                // loadAd does not wait for the banner.
                Unit
            }
// }
