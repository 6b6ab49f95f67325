/*
 * Observes Boolean LiveData values for a video fragment, with the meaning chosen by the mode given
 * at construction. Mode 0 treats the value as whether an ad has loaded and stores it in adLoaded.
 * When that value is true, it shows mConstraintTool and then either sets up the view model for the
 * current media type and hides the ad container when online, or sets up the ad view when offline.
 * Any other mode shows or hides the progress bar.
 */
package app.creation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment;

import app.utils2.ViewUtils;

public final class VideoLoadingObserver implements Observer {
    public final int mode;
    public final VideoFragment fragment;

    public VideoLoadingObserver(VideoFragment videoFragment, int i) {
        this.mode = i;
        this.fragment = videoFragment;
    }

    public final void onChanged(Object obj) {
        int i = this.mode;
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 0:
                VideoFragment videoFragment = this.fragment;
                // A null value is ignored and adLoaded keeps its previous value; false is stored
                // but changes no views.
                if (bool != null) {
                    boolean it = bool.booleanValue();
                    videoFragment.adLoaded = it;
                    if (it) {
                        ViewUtils.show(videoFragment.getBinding().mConstraintTool);
                        // With a connection the media is loaded and the ad container is hidden;
                        // without one the ad view is set up instead.
                        if (videoFragment.checkInternetConnection()) {
                            videoFragment.setupViewModel(videoFragment.mediaType);
                            ViewUtils.hide(videoFragment.getBinding().include7.adContainer);
                            return;
                        }
                        videoFragment.setupAdView();
                        return;
                    }
                    return;
                }
                return;
            default:
                VideoFragment videoFragment2 = this.fragment;
                boolean showLoading = bool.booleanValue();
                // The progress bar is only shown while loading and the offline layout is hidden
                if (!showLoading || videoFragment2.getBinding().include7.adContainer.getVisibility() == View.VISIBLE) {
                    ViewUtils.hide(videoFragment2.getBinding().include7.progressBar);
                    return;
                } else {
                    ViewUtils.show(videoFragment2.getBinding().include7.progressBar);
                    return;
                }
        }
    }
}
