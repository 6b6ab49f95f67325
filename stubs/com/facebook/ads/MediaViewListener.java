// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk, served by no registry): no ads are loaded, views stay empty.
package com.facebook.ads;

/** Events of a native ad's video. */
public interface MediaViewListener {
    void onPlay(MediaView mediaView);

    void onVolumeChange(MediaView mediaView, float volume);

    void onPause(MediaView mediaView);

    void onComplete(MediaView mediaView);

    void onEnterFullscreen(MediaView mediaView);

    void onExitFullscreen(MediaView mediaView);

    void onFullscreenBackground(MediaView mediaView);

    void onFullscreenForeground(MediaView mediaView);
}
