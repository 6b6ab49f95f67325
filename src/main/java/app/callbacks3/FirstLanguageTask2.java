/*
 * A Runnable and no-argument callback tied to a FirstLanguageAct that picks its action by kind.
 * Kind 0 hides the ad views. Kind 2 makes the first ad frame visible and asks NativeAdManager to
 * fill it with the large native layout. Kind 1 and every other value pop in the next icon with a
 * scale animation. invoke runs the same code and returns Unit, so one instance can serve both as a
 * posted task and as a callback.
 */
package app.callbacks3;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct;

import app.ads2.NativeAdManager;
import app.utils2.ViewUtils;
import app.resources2.LayoutRes;
import app.provider.ServiceFactory;

public final class FirstLanguageTask2 implements Runnable, kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int kind;
    public final FirstLanguageAct activity;

    public FirstLanguageTask2(FirstLanguageAct firstLanguageAct, int kind) {
        this.kind = kind;
        this.activity = firstLanguageAct;
    }

    /** As a callback (the native ad's failure: kind 0 hides the ad views). */
    @Override
    public kotlin.Unit invoke() {
        run();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final void run() {
        FirstLanguageAct firstLanguageAct = this.activity;
        switch (this.kind) {
            case 0:
                firstLanguageAct.hideAdViews();
                break;
            case 1:
                // The icon is made visible at scale zero first, so the 700 ms animation grows it
                // from nothing to full size instead of jumping.
                android.view.View showSaveText = firstLanguageAct.getBinding().getNexticon();
                showSaveText.setVisibility(android.view.View.VISIBLE);
                showSaveText.setScaleX(0.0f);
                showSaveText.setScaleY(0.0f);
                showSaveText.animate().scaleX(1.0f).scaleY(1.0f).setDuration(700L).start();
                break;
            case 2:
                FirstLanguageAct firstLanguageAct2 = this.activity;
                FrameLayout frameNative = (FrameLayout) firstLanguageAct2.getBinding().getFrameAd1();
                // The frame is shown before the ad request; the shimmer container is handed to the
                // manager along with it.
                ViewUtils.makeVisible(frameNative);
                FrameLayout frameNative2 = (FrameLayout) firstLanguageAct2.getBinding().getFrameAd1();
                int ads_native_large_layout_new_two = LayoutRes.ads_native_large_layout_new_two;
                ShimmerFrameLayout shimmerNative = (ShimmerFrameLayout) firstLanguageAct2.getBinding().getShimmerViewContainer();
                // The final argument is a new kind-0 instance, so whenever NativeAdManager invokes
                // it, the activity's ad views are hidden.
                NativeAdManager.showNativeAd(firstLanguageAct2, frameNative2, ads_native_large_layout_new_two, shimmerNative, "language_1_2", new ServiceFactory(21), new FirstLanguageTask2(firstLanguageAct2, 0));
                break;
            // This is the same pop-in as kind 1; every value other than 0, 1 and 2 lands here.
            default:
                android.view.View showSaveText2 = firstLanguageAct.getBinding().getNexticon();
                showSaveText2.setVisibility(android.view.View.VISIBLE);
                showSaveText2.setScaleX(0.0f);
                showSaveText2.setScaleY(0.0f);
                showSaveText2.animate().scaleX(1.0f).scaleY(1.0f).setDuration(700L).start();
                break;
        }
    }
}
