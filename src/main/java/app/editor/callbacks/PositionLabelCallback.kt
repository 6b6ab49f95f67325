/*
 * Sets the title of the sticker position panel when invoked with a sticker data model, choosing
 * between a general position label and a font position label. The choice depends on whether the
 * callback's current sticker is an image sticker. The text comes from a fixed table keyed by the
 * saved language code, falling back to a string resource for any other code. The passed model is
 * not read; the sticker always comes from the fragment.
 */
package app.editor.callbacks

import app.helpers.AdsHelper
import app.resources2.StringIds
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerPositionFragment
import com.valrero.vision.stickerview.model.StickerDataModel

// Puts the localized title of the position panel into the view model.
class PositionLabelCallback(
    val fragment: StickerPositionFragment, val kind: Int,
) : (StickerDataModel) -> Unit {
    override fun invoke(p1: StickerDataModel): Unit {
        when (kind) {
            0 -> {
                if (fragment.mStickerCallback.currentSticker.isImageSticker()) {
                    // Image stickers get the general position label. The language preference is
                    // read with a non-null assertion, so an unset preference throws instead of
                    // reaching the resource fallback. Codes are compared exactly, so a stored code
                    // that differs only in letter case also ends in the fallback.
                    fragment.viewModel.title.setValue(
                        when (AdsHelper.getPrefString(AppUtils.languageKey)!!) {
                            "en" -> "POSITION"
                            "Ar" -> "الموقع"
                            "fr" -> "POSITION"
                            "hi" -> "पद"
                            "ja" -> "位置"
                            "ko" -> "위치"
                            "pt" -> "POSIÇÃO"
                            "sv" -> "POSITION"
                            else -> AdsHelper.appContext().getString(StringIds.position)
                        }
                    )
                } else {
                    // Any sticker that is not an image sticker gets the font position label, from
                    // a table with the same language codes and a separate fallback resource.
                    fragment.viewModel.title.setValue(
                        when (AdsHelper.getPrefString(AppUtils.languageKey)!!) {
                            "en" -> "Font Position"
                            "Ar" -> "موقع الخط"
                            "fr" -> "Position de la police"
                            "hi" -> "\u092b\u093c\u0949\u0928\u094d\u091f \u0915\u0940 \u0938\u094d\u0925\u093f\u0924\u093f"
                            "ja" -> "フォントの位置"
                            "ko" -> "글꼴 위치"
                            "pt" -> "Posição da Fonte"
                            "sv" -> "Teckenposition"
                            else -> AdsHelper.appContext().getString(StringIds.font_position)
                        }
                    )
                }
            }

            else -> {
                // Any kind other than 0 runs the same image sticker test and the same tables as
                // kind 0, so the title does not vary with kind.
                if (fragment.mStickerCallback.currentSticker.isImageSticker()) {
                    fragment.viewModel.title.setValue(
                        when (AdsHelper.getPrefString(AppUtils.languageKey)!!) {
                            "en" -> "POSITION"
                            "Ar" -> "الموقع"
                            "fr" -> "POSITION"
                            "hi" -> "पद"
                            "ja" -> "位置"
                            "ko" -> "위치"
                            "pt" -> "POSIÇÃO"
                            "sv" -> "POSITION"
                            else -> AdsHelper.appContext().getString(StringIds.position)
                        }
                    )
                } else {
                    fragment.viewModel.title.setValue(
                        when (AdsHelper.getPrefString(AppUtils.languageKey)!!) {
                            "en" -> "Font Position"
                            "Ar" -> "موقع الخط"
                            "fr" -> "Position de la police"
                            "hi" -> "\u092b\u093c\u0949\u0928\u094d\u091f \u0915\u0940 \u0938\u094d\u0925\u093f\u0924\u093f"
                            "ja" -> "フォントの位置"
                            "ko" -> "글꼴 위치"
                            "pt" -> "Posição da Fonte"
                            "sv" -> "Teckenposition"
                            else -> AdsHelper.appContext().getString(StringIds.font_position)
                        }
                    )
                }
            }
        }
    }
}
