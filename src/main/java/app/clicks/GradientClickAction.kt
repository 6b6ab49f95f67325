/*
 * Acts as one callback whose role is fixed by requestCode. With 0 it takes a GradientModel and
 * moves the adapter's highlight to the model's saved selection. With any other code it takes a
 * GradientItem and branches on its kind. Kind 0 opens the image picker once permission is granted,
 * and kind 1 navigates to the color screen. Any other kind, including null, paints a top-to-bottom
 * linear gradient as the background of the mainPaintSection PaintView. The argument type must
 * match the code, since both branches cast it directly. The call returns Unit in every case.
 */
package app.clicks

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import app.model.GradientItem
import picker.ImagePickerState
import app.resources2.ResourceIds
import app.resources2.StringIds
import app.util.isPermissionGranted
import app.util.requestPermission
import camera.CameraOption
import camera.ImagePickerConfig
import com.brirevio.design.digital.businessadsmaker.paintLibrary.view.PaintView
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.GradientModel
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.GradientSelectionFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity

class GradientClickAction(private val fragment: GradientSelectionFragment, private val requestCode:Int) :(Any?) -> Any? {

    override operator fun invoke(it: Any?): Any?
    {
        when (requestCode) {
            0 -> {
                // A caller passing anything other than a GradientModel with code 0 gets a
                // ClassCastException here.
                val model = it as GradientModel
                val adapter = fragment.gradientAdapter
                // The whole list is redrawn, because the old highlighted row is not known here.
                adapter.selectedIndex = model.gradientSelection
                adapter.notifyDataSetChanged()
            }
            else -> {
                val gradient = it as GradientItem
                val shape = GradientDrawable()
                val type = gradient.kind
                // kind 0 opens the image picker, kind 1 the color screen, anything else applies the gradient
                if (type == 0) {
                    // Without permission this only asks for it. Nothing is retried afterwards, so
                    // the user has to tap again once it is granted.
                    if (!isPermissionGranted(fragment.requireContext()))
                    {
                        requestPermission(fragment.requireActivity())

                    }else
                    {
                        val activity=fragment.requireActivity()
                        val resources= activity.resources
                        // The picker allows any number of images through multi-select and
                        // Int.MAX_VALUE as the limit. Its config carries request code 104, while
                        // the activity is started with code 100.
                        val imagePickerType=ImagePickerConfig().apply {
                            this.multiSelect=true
                            this.showDoneButton=true
                            this.limit=Int.MAX_VALUE
                            this.doneText=resources.getString(StringIds.imagepicker_action_done)
                            this.folderTitle=resources.getString(StringIds.imagepicker_title_folder)
                            this.imageTitle=resources.getString(StringIds.imagepicker_title_image)
                            this.limitMessage=resources.getString(StringIds.imagepicker_msg_limit_images)
                            this.cameraOption=CameraOption.DEFAULT
                            this.returnAfterCapture=false
                            this.excludeVideos=false
                            this.requestCode=104
                        }
                        ImagePickerState.enabled = false
                        val intent = Intent(activity, ImagePickerActivity::class.java);
                        intent.putExtra("ImagePickerConfig", imagePickerType);
                        activity.startActivityForResult(intent, 100);
                    }

                }
                else if (type == 1)
                {
                    // This throws if the fragment has no navController yet. The bundle sets
                    // isFromColor to false for the color screen.
                    fragment.navController!!.navigate(
                        ResourceIds.action_gradientSelectionFragment_to_colorFragment, Bundle().apply {
                            putBoolean("isFromColor", false)
                        }
                    )
                }
                else
                {
                    shape.shape = GradientDrawable.RECTANGLE;
                    val startColor=gradient.startColor
                    val colors:IntArray
                    // A missing start color falls back to -1 for both stops, which as an ARGB int
                    // is opaque white.
                    if (startColor==null)
                    {
                        colors= intArrayOf(-1,-1)
                    }
                    else
                    {
                        // When a start color exists, the end color must exist too, or !! throws.
                        colors= intArrayOf(startColor, gradient.endColor!!)
                    }

                    shape.gradientType = GradientDrawable.LINEAR_GRADIENT
                    shape.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                    // The drawable is only built here and becomes visible once it is set as the
                    // PaintView's background below.
                    shape.colors = colors
                    (fragment.requireActivity() as PaintMainActivity).findViewById<PaintView>(
                        ResourceIds.mainPaintSection
                    ).background = shape
                }
            }
        }
        return Unit
    }
}
