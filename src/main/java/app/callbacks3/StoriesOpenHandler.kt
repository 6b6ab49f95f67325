/*
 * Fills a navigation Bundle for the stories screen with the image path, an aspect ratio, a fixed
 * type and three values taken from the activity. It writes into the Bundle it is given rather than
 * returning a new one. The path comes from a shared Ref.ObjectRef read at call time, and the ratio
 * from the activity's current item or its defaultRatio. The wallpaper flag and id come from
 * activity.wallPaperExtras. Every kind, including the else branch, writes the same six keys with
 * the same values; only the order of two puts differs in some branches.
 */
package app.callbacks3

import android.os.Bundle
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlin.jvm.internal.Ref

/**
 * kind only picks a branch, and no branch differs in result. pathRef is held by reference, so
 * whoever owns it can set the path after this handler is built.
 */
class StoriesOpenHandler(
    @JvmField val kind: Int,
    @JvmField val activity: StoriesActivity,
    @JvmField val pathRef: Ref.ObjectRef<*>,
) : (Any?) -> Any {
    /**
     * input must be a Bundle or the cast throws. The caller's Bundle is the output, and the return
     * value is always Unit.
     */
    override fun invoke(input: Any?): Any {
        val t = input as Bundle
        when (kind) {
            0 -> {
                // pathRef.element must hold a non-null String when this runs; a null or any other
                // type makes the cast throw.
                t.putString("path", pathRef.element as String)
                // The item is copied into a local so that the null check and getRatio use the same
                // object, even if activity.item is reassigned in between.
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    // With no item, the ratio falls back to activity.defaultRatio, so the ratio
                    // key is written either way.
                    t.putString("ratio", activity.defaultRatio)
                }
                // The type is fixed to image in every branch; nothing about the item changes it.
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                // The wallpaper flag and id are read from activity.wallPaperExtras on each call
                // rather than stored in the handler.
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            // Kind 1 writes exactly what kind 0 writes; for instance, with item null, both leave
            // defaultRatio under ratio.
            1 -> {
                // putString replaces a value already stored under the same key, so a Bundle that
                // arrives with an older path leaves with this one.
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            // Kind 2, like every branch, ends in return Unit, so no code after the when runs on
            // any path.
            2 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                // If getRatio throws, path is already in the Bundle but ratio and the later keys
                // are not, so the caller sees a partly filled Bundle.
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            3 -> {
                // If pathRef.element changes from one string to another between two calls, the two
                // Bundles differ only in path, provided the activity fields stay the same.
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            // Kind 4 puts isWallPaper before isFromLogo. The keys are distinct, so swapping the
            // order leaves the finished Bundle the same.
            4 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            // Kind 5 matches kind 0 key for key, so a caller may pass any number from 0 through
            // 22, or any other number, and get the same Bundle.
            5 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            // To change what one kind writes, edit only that branch. The other twenty-three
            // branches stay as they are, so callers relying on them are not affected.
            6 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                // isFromLogo is copied as a Boolean value at call time, so later changes on the
                // activity do not reach a Bundle already filled.
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            7 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    // item.getRatio() is called only when item is non-null; the smart cast on the
                    // local lets the plain call compile.
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            // Kind 8 is another branch that writes isWallPaper before isFromLogo, along with kinds
            // 4, 12, 16 and 20.
            8 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putBoolean("isFromLogo", activity.isFromLogo)
                // wallPaperId is stored as an Int, so a receiver must read it with getInt under
                // the same key.
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            9 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            // Kind 10 follows the same order as kind 0: path, ratio, type, isFromLogo,
            // isWallPaper, wallPaperId.
            10 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            11 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            // Kind 12 writes the same values as kind 0; the only difference is the put order noted
            // for kind 4.
            12 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            13 -> {
                // A failing cast here stops the call before any key is written, so the caller's
                // Bundle keeps exactly what it held before.
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            14 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            // Kinds 13 through 15 and 17 through 19 are plain copies of kind 0, in both values and
            // order.
            15 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            // Kind 16 writes isWallPaper ahead of isFromLogo; a receiver reading by key cannot
            // tell this apart from kind 0.
            16 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            17 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            18 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            // With item non-null, ratio holds that item's getRatio result and defaultRatio is not
            // read at all.
            19 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            // Kind 20 is the last branch with the swapped flag order; kinds 21 and 22 and the else
            // branch use kind 0's order.
            20 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            21 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            22 -> {
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }

            else -> {
                // Any kind not listed, such as 23 or -1, lands here and still produces the same
                // six keys.
                t.putString("path", pathRef.element as String)
                val item = activity.item
                if (item != null) {
                    t.putString("ratio", item.getRatio())
                } else {
                    // Here too the fallback keeps ratio present when item is null, so every path
                    // writes all six keys unless a cast or getRatio throws.
                    t.putString("ratio", activity.defaultRatio)
                }
                t.putString("type", "image")
                t.putBoolean("isFromLogo", activity.isFromLogo)
                t.putBoolean("isWallPaper", activity.wallPaperExtras.getBoolean("isWallPaper"))
                t.putInt("wallPaperId", activity.wallPaperExtras.getInt("wallPaperId"))
                return Unit
            }
        }
    }
}
