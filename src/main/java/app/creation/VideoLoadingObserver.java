package app.creation;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment;

import app.binding.AdViewB;
import app.util.ViewUtils;

/**
 * LiveData observer on Boolean values: mode 0 reacts to ad loading, any other mode toggles the
 * progress bar.
 */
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
                // A null value is ignored and leaves adLoaded unchanged.
                if (bool != null) {
                    boolean it = bool.booleanValue();
                    videoFragment.adLoaded = it;
                    if (it) {
                        ViewUtils.show((ConstraintLayout) videoFragment.getBinding().mainLayout);
                        // Online, the content is fetched and the offline layout hidden; offline,
                        // the ad view is set up instead.
                        if (videoFragment.checkInternetConnection()) {
                            videoFragment.setupViewModel(videoFragment.mediaType);
                            ViewUtils.hide((FrameLayout) ((AdViewB) videoFragment.getBinding().adView).noInternetLayout);
                            return;
                        }
                        videoFragment.setupAdView();
                        return;
                    }
                    // A false value only records adLoaded; visible layouts are left as they are.
                    return;
                }
                return;
            default:
                VideoFragment videoFragment2 = this.fragment;
                // Unlike mode 0, a null value here throws.
                boolean showLoading = bool.booleanValue();
                // The progress bar is only shown while loading and the offline layout is hidden
                if (!showLoading || ((FrameLayout) ((AdViewB) videoFragment2.getBinding().adView).noInternetLayout).getVisibility() == 0) {
                    ViewUtils.hide((ProgressBar) ((AdViewB) videoFragment2.getBinding().adView).progressBar);
                    return;
                } else {
                    ViewUtils.show((ProgressBar) ((AdViewB) videoFragment2.getBinding().adView).progressBar);
                    return;
                }
        }
    }
}
