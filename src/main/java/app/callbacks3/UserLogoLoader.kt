/*
 * Copies the user's saved logo into the folders used for logo stickers, for each "logo" sticker of
 * an item, when the screen's image data has pid 5 and the activity is open. The stored file in the
 * cache UserLogo folder is renamed to the sticker's icon name and copied under the last title's
 * logo folder and the cache logo folder. The preference is then pointed at the renamed file.
 * Nothing is done if the item has no sticker list, no path is stored or the UserLogo folder is
 * missing.
 */
package app.callbacks3

import app.measurement.StringHelper
import app.util2.CommonHelpers
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import java.io.File

class UserLogoLoader(
    private val item: ItemModel,
    private val activity: StoriesActivity,
) {

    fun load() {

        val stickers = item.imageSticker ?: return

        for (sticker in stickers) {

            // The conditions are checked per sticker, so each logo sticker repeats the rename and
            // both copies.
            if (activity.imageData?.pid == 5
                && !activity.isClosed
                && sticker.name == "logo"
            ) {

                val userLogoPath =
                    activity.prefs?.getString("User_Logo", null)

                if (userLogoPath != null) {

                    val userLogoDir = File(activity.cacheDir, "/UserLogo/")

                    if (userLogoDir.exists()) {

                        // Only the file name of the stored path is used, and that file is looked
                        // up inside UserLogo rather than at the stored location.
                        val destinationFile =
                            File(userLogoDir, File(userLogoPath).name)

                        val finalFile =
                            File(userLogoDir, sticker.icon)

                        // Example: with a stored path ending in "a.png" and icon "ic_logo.png",
                        // UserLogo/a.png becomes UserLogo/ic_logo.png. On a later run the
                        // preference already names ic_logo.png, so both files are the same file
                        // and the copies still read it.
                        if (destinationFile.exists()) {
                            destinationFile.renameTo(finalFile)
                        }

                        val lastTitleLogoFile =
                            File(AppGlobals.lastTitle + "/logo/", sticker.icon)

                        activity.copyFile(
                            finalFile,
                            lastTitleLogoFile
                        )

                        // This cache logo folder is the base folder that VideoStickerExporter
                        // passes for logo stickers.
                        val cacheLogoFile =
                            File(
                                "${activity.cacheDir}/logo/",
                                sticker.icon
                            )

                        activity.copyFile(
                            finalFile,
                            cacheLogoFile
                        )

                        // A failed preference write is ignored; apply stores the value
                        // asynchronously.
                        try {

                            activity.prefs?.edit()
                                ?.putString(
                                    "User_Logo",
                                    finalFile.absolutePath
                                )
                                ?.apply()

                        } catch (_: Exception) {
                        }

                        StringHelper.logDebug("VDVDVDVDV: ",activity.logTag, sticker.logo)


                        CommonHelpers.logDebugConcat("VDVDVDVDV:d " ,finalFile.absolutePath,activity.logTag)
                                CommonHelpers.logDebugConcat("VDVDVDVDV:d ",lastTitleLogoFile.absolutePath,activity.logTag)

                    }
                }
            }
        }
    }
}
