/*
 * A callback that opens ViewActivity for a saved video file, sometimes after an ad. Kind 0 reads
 * the "subscribe" flag from the "MySetting" preferences and checks the two AppUtils ad switches.
 * When the user is not subscribed and both switches are on, it logs a funnel event and shows an
 * ad, passing a kind-1 instance as the ad's callback; otherwise it opens ViewActivity at once.
 * Kind 1 and every other value open ViewActivity directly. The two launch paths differ only in the
 * VideoBundleAction kind they pass.
 */
package app.callbacks3;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity;
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.ads2.NativeAdManager;
import app.utils2.ViewUtils;
import views.ViewFinder;
import kotlin.jvm.functions.Function0;
import app.resources2.StringIds;
import app.utils.AppUtils;

public final class SaveVideoAction implements Function0 {
    public final int kind;
    public final VideoStoryActivity activity;
    public final String filePath;

    public SaveVideoAction(int kind, VideoStoryActivity activity, String filePath) {
        this.kind = kind;
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        VideoStoryActivity activity = this.activity;
        String filePath = this.filePath;
        switch (this.kind) {
            case 0:
                Context context = activity.getHostContext();
                new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                SharedPreferences settings = context.getSharedPreferences("MySetting", 0);
                settings.edit();
                // For example, a subscribed user, or either ad switch being off, skips the ad and
                // goes straight to ViewActivity with VideoBundleAction kind 0.
                if (!settings.getBoolean("subscribe", false) && AppUtils.adsEnabled && AppUtils.saveAdEnabled) {
                    AppUtils.logEvent(activity, "First_cardsave");
                    Log.d(activity.getTag(), "funnel: ============>>>>>>  First_cardsave");
                    // The kind-1 instance handed to showAd carries the same activity and file
                    // path, so its launch uses VideoBundleAction kind 1.
                    ViewFinder.showAd(NativeAdManager.adUnit, activity, activity.getString(StringIds.save_video), new SaveVideoAction(1, activity, filePath));
                } else {
                    ViewUtils.launchActivity(activity, ViewActivity.class, new VideoBundleAction(0, activity, filePath));
                }
                break;
            default:
                // This is the path the ad callback takes, opening ViewActivity with
                // VideoBundleAction kind 1.
                ViewUtils.launchActivity(activity, ViewActivity.class, new VideoBundleAction(1, activity, filePath));
                break;
        }

        return unitValue;
    }
}
