/*
 * Lists the five effects a text sticker can be drawn with; their ordinals run from 0 for NORMAL to
 * 4 for CURVE.
 */
package app.sticker2

/**
 * The effect a text sticker is drawn with: none, a drop shadow, an outline border, a glow, or the
 * text bent along a curve. The name is what drafts and the effect panel store (textEffect).
 */
enum class StickerEffect {
    NORMAL,
    SHADOW,
    BORDER,
    GLOW,
    CURVE
}
