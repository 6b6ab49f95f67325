/*
 * Appends the fixed list of canvas size presets to the fragment's items list. The list order
 * follows the order of the add calls. Each SizeModel gets a localized title, a ratio string, a
 * display label, a width and height in pixels, and an asset icon URI. The list is not cleared
 * first, so calling populate twice leaves each preset in the list twice.
 */
package app.creation

import app.resources2.StringIds
import com.brirevio.design.digital.businessadsmaker.fragments.SizeFragment
import com.brirevio.design.digital.businessadsmaker.model.SizeModel

class SizeListPopulator(private val fragment: SizeFragment) {
    fun populate() {
        val items = fragment.items
        val string = fragment.getString(StringIds.custom)
        val string2 = fragment.getString(StringIds.dimension)
        // The custom entry uses the localized "dimension" string as its label instead of a size,
        // and 100 x 100 as its starting width and height.
        items.add(
            SizeModel(
                3, string, "1:1", string2, 100, 100, "file:///android_asset/icons/ic_custom_dimensions.png",
            ),
        )
        val string3 = fragment.getString(StringIds.logo)
        items.add(
            SizeModel(
                1, string3, "1:1", "500 x 500", 500, 500, "file:///android_asset/icons/ic_logo.png",
            ),
        )
        val string4 = fragment.getString(StringIds.facebook_cover)
        // The ratio string is width:height reduced by their common divisor; 2050 x 780 divided by
        // 10 gives 205:78.
        items.add(
            SizeModel(
                10,
                string4,
                "205:78",
                "2050 x 780",
                2050,
                780,
                "file:///android_asset/icons/ic_facebook.png",
            ),
        )
        val string5 = fragment.getString(StringIds.insta_post)
        items.add(
            SizeModel(
                3, string5, "1:1",
                "1080 x 1080", 1080, 1080,
                "file:///android_asset/icons/ic_instapost.png",
            ),
        )
        val string6 = fragment.getString(StringIds.insta_story)
        items.add(
            SizeModel(
                7, string6, "9:16",
                "1080 x 1920", 1080, 1920,
                "file:///android_asset/icons/ic_insta_story.png",
            ),
        )
        val string7 = fragment.getString(StringIds.invitation_card)
        items.add(
            SizeModel(
                8, string7, "1:1",
                "1080 x 1080", 1080, 1080,
                "file:///android_asset/icons/ic_invitation_card.png",
            ),
        )
        val string8 = fragment.getString(StringIds.business_card)
        // 1050 x 600 divided by 150 gives the 7:4 ratio shown here.
        items.add(
            SizeModel(
                9, string8, "7:4",
                "1050 x 600", 1050, 600,
                "file:///android_asset/icons/ic_business_card.png",
            ),
        )
        val string9 = fragment.getString(StringIds.poster)
        // 792 x 1008 divided by 72 gives 11:14.
        items.add(
            SizeModel(
                4, string9, "11:14",
                "792 × 1008", 792, 1008,
                "file:///android_asset/icons/ic_poster.png",
            ),
        )
        val string10 = fragment.getString(StringIds.youtube_thumbnail)
        // 1280 x 720 divided by 80 gives 16:9.
        items.add(
            SizeModel(
                12, string10, "16:9",
                "1280 × 720", 1280, 720,
                "file:///android_asset/icons/ic_youtube_thumb.png",
            ),
        )
    }
}
