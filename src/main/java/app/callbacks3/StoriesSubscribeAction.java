/*
 * Opens ViewActivity for the given path, sometimes by way of ViewFinder.showAdThen. Variant 0
 * reads the subscribe flag from the MySetting preferences, which defaults to false. When that flag
 * is false and AppUtils.adsEnabled is true, it passes ad unit NativeAdManager.adUnitId5, the
 * save_video text and a variant 1 instance to showAdThen; otherwise it opens ViewActivity at once.
 * Variant 1 opens ViewActivity directly.
 */
package app.callbacks3;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity;
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity;

import app.ads2.NativeAdManager;
import app.utils2.ViewUtils;
import app.resources2.StringIds;
import views.ViewFinder;
import app.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoriesSubscribeAction implements Function0 {
   public final int variant;
   public final StoriesActivity activity;
   public final String path;

   public StoriesSubscribeAction(int variant, StoriesActivity activity, String path) {
      this.variant = variant;
      this.activity = activity;
      this.path = path;
   }

   @Override
   public final Object invoke() {
      StoriesActivity activity = this.activity;
      String path = this.path;
      switch (this.variant) {
         case 0:
            Context context = activity.getContext();
            (new SimpleDateFormat("dd/MM/yyyy")).format(new Date());
            SharedPreferences preferences = context.getSharedPreferences("MySetting", 0);
            preferences.edit();
            // non-subscribers see an ad before the video opens
            if (!preferences.getBoolean("subscribe", false) && AppUtils.adsEnabled) {
               // The follow-up instance is variant 1, so when it runs it opens ViewActivity
               // without checking the subscription again.
               ViewFinder.showAdThen(NativeAdManager.adUnitId5, activity, activity.getString(StringIds.save_video), new StoriesSubscribeAction(1, activity, path));
            } else {
               ViewUtils.openActivity(activity, ViewActivity.class, new VideoOpenBundleFiller(0, activity, path));
            }
            return Unit.INSTANCE;
         default:
            // This path fills the bundle with VideoOpenBundleFiller variant 1, where the direct
            // path in variant 0 uses variant 0.
            ViewUtils.openActivity(activity, ViewActivity.class, new VideoOpenBundleFiller(1, activity, path));
            return Unit.INSTANCE;
      }
   }
}
