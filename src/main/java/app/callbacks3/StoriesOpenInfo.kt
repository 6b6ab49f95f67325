/*
 * Reads the saved design's ratio and wallpaper extras from the editor for the preview screen.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

/**
 * What the preview screen is told about the design the poster editor saved: its canvas ratio and
 * whether it came from the wallpaper flow (the intent's isWallPaper/wallPaperId extras), as
 * StoriesOpenHandler puts them for a picture.
 */
class StoriesOpenInfo(private val activity: StoriesActivity) {
    /**
     * The current item's ratio wins; without an item or ratio, the screen's aspectRatio is used.
     */
    fun getRatio(): String = activity.currentItem?.ratio ?: activity.aspectRatio

    fun getIsWallPaper(): Boolean = activity.wallPaperExtras.getBoolean("isWallPaper")

    fun getId(): String = activity.wallPaperExtras.getInt("wallPaperId").toString()
}
