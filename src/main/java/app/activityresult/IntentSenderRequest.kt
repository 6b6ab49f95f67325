/*
 * Bundles an IntentSender with an optional fill-in Intent and a flag mask and values, so the
 * request can travel inside a Parcel.
 */
package app.activityresult

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

class IntentSenderRequest(
    val intentSender: IntentSender,
    val fillInIntent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The field order here must match createFromParcel: sender, fill-in Intent, mask, values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IntentSenderRequest> {
            // The sender is asserted non-null on read because writeToParcel writes it from a
            // non-null property; the fill-in Intent may come back null.
            override fun createFromParcel(parcel: Parcel) = IntentSenderRequest(
                parcel.readParcelable(IntentSender::class.java.classLoader)!!,
                parcel.readParcelable(Intent::class.java.classLoader), parcel.readInt(), parcel.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<IntentSenderRequest>(size)
        }
    }
}
