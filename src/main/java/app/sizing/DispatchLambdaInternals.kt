// Out of the build: R8-merged internals of app.sizing.DispatchLambda: kinds 2 and 3 are navigation-runtime's NavController internals (popUpTo option builder, navigator navigate lambda); kinds 0, 1 and the last (else) branch are the decompiled adaptive-banner cache flow built only by app/sizing/StoryActionLambda.kt (itself referenced nowhere) and named classes that exist nowhere (app.loaders.MediumBannerLoader, app.banners.MediumBannerAd, app.adcache.AdCache, app.holders.VideoStoryActivityHolder).
package app.sizing

// imports moved from the app class
import app.adcache.AdCache
import app.ads3.ItemBannerAd
import app.async.ContinuationDispatcher
import app.banners.MediumBannerAd
import app.holders.VideoStoryActivityHolder
import app.functions.SwitchFunction
import app.loaders.MediumBannerLoader
import app.navigation.NavBackStackEntry
import app.navigation.NavController
import app.navigation.NavDestination
import app.navigation.NavGraph
import app.navigation.NavOptionsBuilder
import app.navigation.Navigator
import app.navigation.NavigatorExtras
import app.pairs.PointPair

// Members moved verbatim from DispatchLambda.kt.
class DispatchLambdaInternals {
            /**
             * Kind 0 clears the attacher's attached flag before it passes the banner, which may be
             * null, to the continuation, so the flag is already false when the continuation runs.
             */
            0 -> {
                val listenerAttacher = this.target as OnDrawListenerAttacher
                val continuationDispatcher = this.argument as ContinuationDispatcher
                val itemBannerAd = data as ItemBannerAd?
                listenerAttacher.attached = false
                continuationDispatcher.invoke(itemBannerAd)
                return Unit
            }

            /**
             * Kind 1 does the same for the medium banner loader: isLoading turns false before the
             * result, or null, is handed on.
             */
            1 -> {
                val adView = this.target as MediumBannerLoader
                val continuationDispatcher = this.argument as ContinuationDispatcher
                val mediumBannerManager = data as MediumBannerAd?
                adView.isLoading = false
                continuationDispatcher.invoke(mediumBannerManager)
                return Unit
            }

            2 -> {
                val builder = data as NavOptionsBuilder
                val builderAnim = builder.anim
                // Pop animations are set to 0 and enter/exit to -1. That gives the two pairs
                // different values, so they are not interchangeable.
                builderAnim.popEnterAnim = 0
                builderAnim.popExitAnim = 0
                builderAnim.enterAnim = -1
                builderAnim.exitAnim = -1

                // Only a graph target starts the pop-up-to search; any other destination leaves
                // popUpTo unset and keeps just the animation settings.
                val targetDest = this.target as NavDestination
                if (targetDest is NavGraph) {
                    // Pop up to the root start destination unless the current destination's parent is in this graph's hierarchy
                    val parentChain = generateSequence<Any>(targetDest, SwitchFunction(6)).iterator()
                    // Walks the sequence seeded with the target graph. Meeting the current
                    // destination's parent ends the loop without changes. Running out sets popUpTo
                    // to the id of the final element of the sequence seeded with the root graph.
                    while (true) {
                        val controller = this.argument as NavController
                        if (!parentChain.hasNext()) {
                            // last() throws NoSuchElementException if the generated sequence is
                            // empty. Because generateSequence with a non-null seed always yields
                            // at least the seed, this cannot happen here.
                            val lastParent = generateSequence<Any>(controller.graph.rootGraph(), SwitchFunction(7)).last() as NavDestination
                            // Because the pop is inclusive, that final destination itself also
                            // leaves the back stack.
                            builder.popUpTo = lastParent.impl.id
                            builder.popUpToInclusive = true
                            break
                        }
                        val nextElem = parentChain.next() as NavDestination
                        if (nextElem == controller.graph.currentDestination()?.parent) {
                            break
                        }
                    }
                }
                return Unit
            }

            3 -> {
                val backStackEntry = data as NavBackStackEntry
                val navDestination = backStackEntry.destination
                // When the entry has no destination, nothing is navigated and null is returned.
                if (navDestination != null) {
                    val savedState = backStackEntry.savedState
                    // The saved state is turned into a bundle of arguments, which goes to the
                    // navigator together with the extras; the extras may be null.
                    val defaultArgs = savedState.toBundle()
                    val navExtras = this.argument as NavigatorExtras?
                    val nav = this.target as Navigator
                    // The navigator may answer with a different destination or with null, and null
                    // leaves no entry.
                    val destination = nav.navigate(navDestination, defaultArgs, navExtras)
                    // Keep the same entry when navigation lands on the same destination
                    result = if (destination != null) {
                        if (destination == navDestination) {
                            backStackEntry
                        } else {
                            // A different destination gets a new entry. Its arguments are that
                            // destination's own merged onto a second toBundle() of the saved
                            // state.
                            nav.navigatorProvider().createEntry(destination, destination.addArgs(savedState.toBundle()))
                        }
                    } else {
                        null
                    }
                }
                return result
            }

            else -> {
                // A non-null banner is cached under the home key before it is forwarded to the
                // target lambda. A null banner skips the cache but is still forwarded.
                val itemBannerAd = data as ItemBannerAd?
                if (itemBannerAd != null) {
                    val holder = this.argument as PointPair
                    // Reading the lazy's value creates the cache on first use; later reads return
                    // the same instance.
                    val adCache = ((holder.holder as VideoStoryActivityHolder).adCacheLazy as Lazy<*>).value as AdCache
                    adCache.ads.put("home", itemBannerAd)
                }
                (this.target as DispatchLambda).invoke(itemBannerAd)
                return Unit
            }
}
