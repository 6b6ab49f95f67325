// Stand-in for Huawei ML Kit image segmentation (com.huawei.hms:ml-computer-vision-segmentation, served by no registry): the mask is computed from the image itself.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

/** The segmentation of one image: the per-pixel mask, the cut-out foreground and a grey mask. */
public class MLImageSegmentation {
    private final byte[] masks;
    private final Bitmap foreground;
    private final Bitmap grayscale;

    public MLImageSegmentation(byte[] masks, Bitmap foreground, Bitmap grayscale) {
        this.masks = masks;
        this.foreground = foreground;
        this.grayscale = grayscale;
    }

    /** One byte per pixel, row by row: 1 for foreground, 0 for background. */
    public byte[] getMasks() {
        return masks;
    }

    /** The image with the background made transparent. */
    public Bitmap getForeground() {
        return foreground;
    }

    /** The mask as a picture: white foreground on black. */
    public Bitmap getGrayscale() {
        return grayscale;
    }

}
