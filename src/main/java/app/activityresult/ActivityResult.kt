/*
 * Carries an activity's result code and optional data Intent in Parcelable form, with a toString
 * that names the two standard result codes.
 */
package app.activityresult

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

class ActivityResult(val resultCode: Int, val data: Intent?) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the code, then a 1 or 0 marker for whether an Intent follows, then the Intent itself;
     * createFromParcel reads in the same order, so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        data?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    override fun toString() = "ActivityResult{" +
            "resultCode=${
                when (resultCode) {
                    Activity.RESULT_OK -> "RESULT_OK"
                    Activity.RESULT_CANCELED -> "RESULT_CANCELED"
                    else -> resultCode.toString()
                }
            }, " +
            "data=$data}"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActivityResult> {
            // A 0 marker yields null data without reading further, so a null Intent comes back as
            // null.
            override fun createFromParcel(parcel: Parcel) = ActivityResult(
                parcel.readInt(), if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int) = arrayOfNulls<ActivityResult>(size)
        }
    }
}
