/*
 * Runs once the story image has been saved. It hides the loading view, clears isProcessing and
 * re-enables the save button. When the app is not in the open state and ads are enabled, it shows
 * the native-ad loading screen with navigator action 5. Otherwise it posts action 4 after 1500 ms.
 * Both paths share resultRef.
 */
package app.callbacks3

import android.os.Handler
import android.os.Looper
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.ads2.NativeAdManager
import app.ui.editor.EditorBinding as StoriesContentBinding
import views.ViewFinder
import app.utils2.ViewUtils
import app.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// Body of the coroutine run once the story image has been saved
internal class SaveImageCoroutine(
    private val activity: StoriesActivity,
    private val resultRef: Ref.ObjectRef<Any?>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        ViewUtils.hide((activity.binding.layoutContent as StoriesContentBinding).loadingView)
        activity.isProcessing = false
        ViewUtils.setEnabled((activity.binding.layoutContent as StoriesContentBinding).saveButton, true)
        // The ad screen is used only when both conditions hold.
        if (!activity.isAppOpen() && AppUtils.adsEnabled) {
            ViewFinder.show(
                NativeAdManager.loadingStates,
                activity,
                activity.getString(R.string.save_image),
                StoriesViewNavigator(5, activity, resultRef)
            )
        } else {
            Handler(Looper.getMainLooper()).postDelayed(StoriesViewNavigator(4, activity, resultRef), 1500)
        }
    }
}
