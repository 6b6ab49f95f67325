package app.activityresult

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.perf.util.q_2

class IntentSenderRequest(
    val intentSender: IntentSender,
    val fillInIntent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The reading side must use this exact order: sender, fill-in intent, mask, values.
     * fillInIntent may be null, and writeParcelable records that null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    /**
     * CREATOR has to match the field order written in writeToParcel.
     */
    companion object {
        @JvmField
        val CREATOR = q_2(11)
    }
}
