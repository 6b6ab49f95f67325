/*
 * Frame layout built from a Context alone, with setters for the image scale type and the media
 * content.
 */
package app.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import media.MediaInfo;

public final class NativeAdView2 extends FrameLayout {
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }

    public void setMediaContent(MediaInfo mediaInfo) {
    }

    public NativeAdView2(Context context) {
        super(context);
    }
}
