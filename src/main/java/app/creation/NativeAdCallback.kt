package app.creation

import android.view.View
import app.data.ReflectionHelper
import app.ui.editor.CreationBinding
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Native ad callbacks for the creation screen:
 *
 *  * 0 → native ad set on the ad view and kept for reuse.
 *  * 1 → hides the native ad view.
 */
internal class NativeAdCallback(
    private val `binding`: CreationBinding,
    private val `kind`: Int,
) : (Any?) -> Unit  {
  public override operator fun invoke(`x0`: Any?) {
      when (kind) {
              0 -> {
                  // A null ad is ignored and leaves the current ad and the stored copy unchanged.
                  val na = `x0` as NativeAd?
                  if (na != null) {
                      binding.nativeAdFeature.setNativeAd(na)
                      // Stored after the view is set, so the stored ad is always the one being
                      // shown.
                      ReflectionHelper.nativeAd = na
                  }
              }
              else -> {
                  // Kind 1 is the load-failure flag of the ad; its value is not needed.
                  binding.nativeAdFeature.setVisibility(View.GONE)
              }
          }
  }
}
