/*
 * Recreates a MainQrActivity from a parcel by building a fresh instance and copying one byte into
 * hasChanges.
 */
package app.qrcode

import android.os.Parcel
import android.os.Parcelable

import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.activities.MainQrActivity

// Restores a MainQrActivity from a parcel that holds a single boolean flag.
class MainQrActivityCreator : Parcelable.Creator<MainQrActivity> {
    override fun newArray(size: Int): Array<MainQrActivity?> {
        return arrayOfNulls<MainQrActivity?>(size)
    }

    override fun createFromParcel(parcel: Parcel): MainQrActivity {
        val instance = MainQrActivity()
        // Any nonzero byte counts as true, so 1 and 255 both restore hasChanges as true.
        val restored: Boolean = (parcel.readByte().toInt() != 0)
        instance.hasChanges = (restored)
        return instance
    }
}
