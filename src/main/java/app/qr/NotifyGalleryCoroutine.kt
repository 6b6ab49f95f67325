/*
 * Opens ViewActivity from the generate fragment when start is called. start does nothing if the
 * fragment is no longer attached, because requireActivity would throw in that case.
 */
package app.qr

import android.content.Intent
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.GenerateFragment

/**
 * Runs on the main thread once the saved QR picture is in the gallery (SaveToGalleryCoroutine):
 * opens the output screen, which shows the saved picture (AppConfig's image path, ratio 1:1).
 */
class NotifyGalleryCoroutine(private val fragment: GenerateFragment) {
    fun start() {
        if (!fragment.isAdded) return
        fragment.startActivity(Intent(fragment.requireActivity(), ViewActivity::class.java))
    }
}
