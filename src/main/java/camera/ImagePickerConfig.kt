/*
 * Holds one launch's picker settings as mutable fields, several of them reachable under extra
 * names. The settings cross the Intent as a Parcel. The Parcel constructor must read in exactly
 * the order writeToParcel writes: six colour strings, one array of twelve flags, maxSize, four
 * texts, cameraOption, requestCode.
 */
package camera

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * Settings of one image picker launch, passed to ImagePickerActivity as the Parcelable extra
 * "ImagePickerConfig". The callers set the same settings under several names (multiSelect,
 * allowMultiple, multipleMode ...); each of those names reads and writes one field here.
 * Empty colour strings leave the picker's own colours in place.
 */
class ImagePickerConfig() : Parcelable {
    /**
     * The six colour strings are never null; a null read from a Parcel comes back as an empty
     * string.
     */
    var toolbarColorString: String = ""
    var statusBarColor: String = ""
    var toolbarTextColor: String = ""
    var toolbarIconColorString: String = ""
    var progressBarColor: String = ""
    var backgroundColor: String = ""
    var isCameraOnly = false
    var isMultipleMode = false
    var isFolderMode = false
    var isShowCamera = false
    var isCropEnabled = false
    var isAlwaysShowDoneButton = false
    var isExcludeVideos = false
    var allowGif = false
    var isSaveToFile = false
    var showProgress = false
    var isRequestedAllData = false
    var keepScreenOn = false
    /**
     * The Int.MAX_VALUE default leaves the count as large as an Int allows until one of its names
     * is set.
     */
    var maxSize = Int.MAX_VALUE
    /**
     * Unlike the colours, these texts may be null and come back from a Parcel as null.
     */
    var doneTitle: String? = null
    var folderTitle: String? = null
    var imageTitle: String? = null
    var limitMessage: String? = null
    var cameraOption: CameraOption? = null
    var requestCode = 0

    // The same settings under the names the callers use.
    @set:JvmName("setMultipleModeAlias")
    var multipleMode by this::isMultipleMode
    @set:JvmName("setMultiSelectAlias")
    var multiSelect by this::isMultipleMode
    @set:JvmName("setIsMultiSelectAlias")
    var isMultiSelect by this::isMultipleMode
    var allowMultiple by this::isMultipleMode
    @set:JvmName("setFolderModeAlias")
    var folderMode by this::isFolderMode
    var showFolder by this::isFolderMode
    var showFolders by this::isFolderMode
    var showFolderView by this::isFolderMode
    var isShowFolderFirst by this::isFolderMode
    @set:JvmName("setShowCameraAlias")
    var showCamera by this::isShowCamera
    var showCameraTile by this::isShowCamera
    var enableCamera by this::isShowCamera
    @set:JvmName("setCameraOnlyAlias")
    var cameraOnly by this::isCameraOnly
    var returnAfterCapture by this::isCameraOnly
    @set:JvmName("setEnableCropAlias")
    var enableCrop by this::isCropEnabled
    @set:JvmName("setIsEnableCropAlias")
    var isEnableCrop by this::isCropEnabled
    @set:JvmName("setAlwaysShowDoneButtonAlias")
    var alwaysShowDoneButton by this::isAlwaysShowDoneButton
    @set:JvmName("setAlwaysShowDoneAlias")
    var alwaysShowDone by this::isAlwaysShowDoneButton
    @set:JvmName("setIsAlwaysShowDoneAlias")
    var isAlwaysShowDone by this::isAlwaysShowDoneButton
    var showDoneButton by this::isAlwaysShowDoneButton
    @set:JvmName("setExcludeVideosAlias")
    var excludeVideos by this::isExcludeVideos
    var showGif by this::allowGif
    /**
     * limit, maxCount and maxSelection all write maxSize, so the last one set wins.
     */
    var limit by this::maxSize
    var maxCount by this::maxSize
    var maxSelection by this::maxSize
    var doneText by this::doneTitle
    var doneLabel by this::doneTitle
    var imageLimitMessage by this::limitMessage
    var cameraMode by this::cameraOption
    /**
     * These four names share requestCode, so each setting overwrites the others.
     */
    var mode by this::requestCode
    var reqCode by this::requestCode
    var pickerType by this::requestCode
    var folderSelectionRequestCode by this::requestCode

    /** Videos are offered unless they are excluded. */
    var allowVideo: Boolean
        get() = !isExcludeVideos
        set(value) {
            // The value is stored inverted: allowVideo = false sets isExcludeVideos to true, and
            // that flag is what the Parcel carries.
            isExcludeVideos = !value
        }

    /**
     * An empty string picks the built-in fallback, in toolbarIconColor too. Any other string must
     * be a colour Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    fun toolbarColor(): Int =
        Color.parseColor(if (TextUtils.isEmpty(toolbarColorString)) "#fb525b" else toolbarColorString)

    fun toolbarIconColor(): Int =
        Color.parseColor(if (TextUtils.isEmpty(toolbarIconColorString)) "#FFFFFF" else toolbarIconColorString)

    constructor(parcel: Parcel) : this() {
        toolbarColorString = parcel.readString() ?: ""
        statusBarColor = parcel.readString() ?: ""
        toolbarTextColor = parcel.readString() ?: ""
        toolbarIconColorString = parcel.readString() ?: ""
        progressBarColor = parcel.readString() ?: ""
        backgroundColor = parcel.readString() ?: ""
        // A null array gives twelve false flags. Indices 0 to 11 follow the array order in
        // writeToParcel.
        val flags = parcel.createBooleanArray() ?: BooleanArray(12)
        isCameraOnly = flags[0]
        isMultipleMode = flags[1]
        isFolderMode = flags[2]
        isShowCamera = flags[3]
        isCropEnabled = flags[4]
        isAlwaysShowDoneButton = flags[5]
        isExcludeVideos = flags[6]
        allowGif = flags[7]
        isSaveToFile = flags[8]
        showProgress = flags[9]
        isRequestedAllData = flags[10]
        keepScreenOn = flags[11]
        maxSize = parcel.readInt()
        doneTitle = parcel.readString()
        folderTitle = parcel.readString()
        imageTitle = parcel.readString()
        limitMessage = parcel.readString()
        // CameraOption's class loader lets the nested Parcelable be created; a null written value
        // reads back as null.
        cameraOption = parcel.readParcelable(CameraOption::class.java.classLoader)
        requestCode = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(toolbarColorString)
        parcel.writeString(statusBarColor)
        parcel.writeString(toolbarTextColor)
        parcel.writeString(toolbarIconColorString)
        parcel.writeString(progressBarColor)
        parcel.writeString(backgroundColor)
        // A new flag must take the same index here and in the reading constructor.
        parcel.writeBooleanArray(
            booleanArrayOf(
                isCameraOnly, isMultipleMode, isFolderMode, isShowCamera, isCropEnabled,
                isAlwaysShowDoneButton, isExcludeVideos, allowGif, isSaveToFile, showProgress,
                isRequestedAllData, keepScreenOn
            )
        )
        parcel.writeInt(maxSize)
        parcel.writeString(doneTitle)
        parcel.writeString(folderTitle)
        parcel.writeString(imageTitle)
        parcel.writeString(limitMessage)
        // flags is passed on, so cameraOption is written under the same rules as this object.
        parcel.writeParcelable(cameraOption, flags)
        parcel.writeInt(requestCode)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android uses to
     * rebuild it from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ImagePickerConfig> {
        override fun createFromParcel(parcel: Parcel): ImagePickerConfig = ImagePickerConfig(parcel)

        override fun newArray(size: Int): Array<ImagePickerConfig?> = arrayOfNulls(size)
    }
}
