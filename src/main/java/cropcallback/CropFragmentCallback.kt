package cropcallback

/**
 * Implemented by the activities that embed UCropFragment: the fragment reports while it is saving
 * (so the host can swap its done button for a loader) and hands over the crop result.
 */
interface CropFragmentCallback {
    fun setMenuLoading(isLoading: Boolean)

    fun onCropResult(result: CropResult)
}
