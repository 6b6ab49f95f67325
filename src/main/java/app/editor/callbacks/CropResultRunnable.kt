/*
 * Runnable that finishes a crop step for the crop screen. It reads the path from the Ref holder
 * when it runs rather than when it is built, so the value can be filled in after construction.
 */
package app.editor.callbacks

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.navigation.segments.CropFragment
import kotlin.jvm.internal.Ref

class CropResultRunnable(private val fragment: CropFragment, private val result: Ref.ObjectRef<String>, private val directory: String,private val fileName:String, private val kind: Int) : Runnable{
    override fun run() {
        when(kind){
            0->{
                // Kind 0 joins directory and file name with a slash, e.g. "cache" and "a.png" give
                // "cache/a.png", as the crop destination.
                fragment.startCrop(
                    result.element,
                    "$directory/$fileName"
                )
            }
            else->{
                // Other kinds pass the result, the directory and the file name to the activity
                // hosting the fragment; any host that is not StoriesActivity is cast to
                // VideoStoryActivity.
                if (fragment.requireContext() is StoriesActivity) {
                    (fragment.requireContext() as StoriesActivity).applyCroppedImage(
                        result.element,
                        directory,
                        fileName
                    )
                } else (fragment.requireContext() as VideoStoryActivity).applyCroppedImage(
                    result.element,
                    directory,
                    fileName
                )
            }
        }
    }
}
