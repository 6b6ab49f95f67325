/*
 * Immutable set of native-ad request settings, copied from a builder when constructed. The
 * primitive settings are fixed from then on, while videoOptions refers to the same object the
 * builder held.
 */
package app.ads;

import media.VideoSettings;

public final class AdOptions {
    public final boolean multipleImages;
    public final int choicesPlacement;
    public final int aspectRatio;
    public final boolean returnUrls;
    public final int imageOrientation;
    public final VideoSettings videoOptions;
    public final boolean startMuted;

    /**
     * Reads each builder field once; a null builder throws NullPointerException.
     */
    public AdOptions(AdOptionsBuilder builder) {
        this.multipleImages = builder.multipleImages;
        this.choicesPlacement = builder.choicesPlacement;
        this.aspectRatio = builder.aspectRatio;
        this.returnUrls = builder.returnUrls;
        this.imageOrientation = builder.imageOrientation;
        this.videoOptions = builder.videoOptions;
        this.startMuted = builder.startMuted;
    }
}
