/*
 * Styleable attribute table for StickerView: each index constant picks one position in the
 * StickerView array of attribute IDs.
 */
package app.ui.sticker;

public abstract class StickerViewStyleable {
    public static int StickerView_borderColor = 1;
    public static int StickerView_borderAlpha = 0;
    public static int StickerView_bringToFrontCurrentSticker = 2;
    public static int StickerView_showBorder = 3;
    public static int StickerView_showIcons = 4;
    /**
     * Indices run 0 to 4 over this array, so borderAlpha names its first entry and showIcons its
     * last.
     */
    public static int[] StickerView = {2130968748, 2130968749, 2130968773, 2130970011, 2130970017};
}
