/*
 * Holds the crop screen's settings in mutable properties with defaults, checks them in validate,
 * and flattens them into a Parcel so they survive the trip through the intent bundle. The
 * secondary constructor reads the fields in exactly the order writeToParcel writes them, so the
 * two must always change together.
 */
package cropoptions

import android.os.Parcel
import android.os.Parcelable

/**
 * Settings of the CropImageActivity screen, passed as "CROP_IMAGE_EXTRA_OPTIONS" inside the
 * "CROP_IMAGE_EXTRA_BUNDLE" extra. Colours of -1 are white.
 */
class CropOptions() : Parcelable {
    /**
     * Parcelled by its ordinal, so the order of the enum's constants is part of the parcel format.
     */
    var guidelines = GuidelinesMode.ON_TOUCH
    var activityTitle: CharSequence = ""
    var cropMenuIcon = 0
    var borderLineColor = -1
    var borderCornerColor = -1
    var guidelinesColor = -1
    var fixAspectRatio = false
    /**
     * With the defaults of 1 and 1, a fixed ratio gives a square.
     */
    var aspectRatioX = 1
    var aspectRatioY = 1
    var allowRotation = true
    var allowFlipping = true

    /** Rejects settings the crop screen cannot work with. */
    fun validate() {
        // require throws IllegalArgumentException with this message, so a zero or negative side
        // fails here and not later during cropping.
        require(aspectRatioX > 0) { "Cannot set aspect ratio value to a number less than or equal to 0." }
        require(aspectRatioY > 0) { "Cannot set aspect ratio value to a number less than or equal to 0." }
        require(cropMenuIcon >= 0) { "Cannot set crop menu icon to a negative resource id." }
    }

    constructor(parcel: Parcel) : this() {
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
        guidelines = GuidelinesMode.values()[parcel.readInt()]
        // Any spans in the title are lost by the toString on write, and a null string comes back
        // as the empty default.
        activityTitle = parcel.readString() ?: ""
        cropMenuIcon = parcel.readInt()
        borderLineColor = parcel.readInt()
        borderCornerColor = parcel.readInt()
        guidelinesColor = parcel.readInt()
        // Each boolean is one byte, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        fixAspectRatio = parcel.readByte().toInt() != 0
        aspectRatioX = parcel.readInt()
        aspectRatioY = parcel.readInt()
        allowRotation = parcel.readByte().toInt() != 0
        allowFlipping = parcel.readByte().toInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(guidelines.ordinal)
        parcel.writeString(activityTitle.toString())
        parcel.writeInt(cropMenuIcon)
        parcel.writeInt(borderLineColor)
        parcel.writeInt(borderCornerColor)
        parcel.writeInt(guidelinesColor)
        parcel.writeByte(if (fixAspectRatio) 1 else 0)
        parcel.writeInt(aspectRatioX)
        parcel.writeInt(aspectRatioY)
        parcel.writeByte(if (allowRotation) 1 else 0)
        parcel.writeByte(if (allowFlipping) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CropOptions> {
        override fun createFromParcel(parcel: Parcel): CropOptions = CropOptions(parcel)

        override fun newArray(size: Int): Array<CropOptions?> = arrayOfNulls(size)
    }
}
