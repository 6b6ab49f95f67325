/*
 * Runs the action for one main-tools button, chosen by requestCode. Most branches navigate from
 * the main tools screen to a tool screen and update the hosting PaintMainActivity, reached by
 * casting toolsListener, by setting the tool, refreshing the toolbar or switching the brush view
 * model's mode. Code 4 instead opens the image picker after the permission check, with repeated
 * taps throttled through the fragment's timestamp. Each cast throws if toolsListener is not a
 * PaintMainActivity, and every path returns Unit.
 */
package app.clicks

import android.content.Intent
import android.os.Bundle
import picker.ImagePickerState
import app.resources2.ResourceIds
import app.resources2.StringIds
import app.util.isPermissionGranted
import app.util.requestPermission
import camera.CameraOption
import camera.ImagePickerConfig
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.MainToolsFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import app.clicks.ToolSource as PaintTool
import app.paint.brush.setEraseMode
import app.paint.brush.setTextMode

class MainToolsClickAction(private val fragment: MainToolsFragment,private val requestCode:Int) :() -> Any {
    override fun invoke(): Any {
        when (requestCode) {
            0 -> {
                // The brush screen is entered before the tool is set to BRUSH and the toolbar
                // refreshed.
                fragment.navController.navigate(ResourceIds.action_mainToolsFragment_to_brushFragment, null)
                (fragment.toolsListener as PaintMainActivity).setTool(PaintTool.BRUSH)
                (fragment.toolsListener as PaintMainActivity).refreshToolbar()
            }
            // The color screen receives ComingFrom = 1, and the current tool is left as it was.
            1 -> {
                fragment.navController.navigate(
                    ResourceIds.action_mainToolsFragment_to_colorSelectionFragment,
                    Bundle().apply {
                        putInt(
                            "ComingFrom",
                            1
                        )
                    })
                (fragment.toolsListener as PaintMainActivity).refreshToolbar()
            }

            2 -> {
                // Only this branch catches exceptions. setTool runs before navigate, so if
                // navigation throws, the tool stays GRADIENT, the toolbar is not refreshed and the
                // error is only printed.
                try
                {
                    (fragment.toolsListener as PaintMainActivity).setTool(PaintTool.GRADIENT)
                    fragment.navController.navigate(ResourceIds.action_mainToolsFragment_to_gradientSelectionFragment, null)
                    (fragment.toolsListener as PaintMainActivity).refreshToolbar()
                }catch (e: Exception)
                {
                    e.printStackTrace()
                }

            }

            // This sets the same GRADIENT tool as code 2 but opens the gradient tool screen,
            // without the exception guard.
            3 -> {
                (fragment.toolsListener as PaintMainActivity).setTool(PaintTool.GRADIENT)
                fragment.navController.navigate(ResourceIds.action_mainToolsFragment_to_gradientToolFragment, null)
                (fragment.toolsListener as PaintMainActivity).refreshToolbar()
            }

            // Without permission the tap only requests it and leaves the timestamp unchanged.
            4 -> {
                if (!isPermissionGranted(fragment.requireContext()))
                {
                    requestPermission(fragment.requireActivity())

                }
                else
                {
                    // ignore taps that come within a second of the last one
                    if (System.currentTimeMillis() - fragment.timestamp < 1000) {
                        // A throttled tap returns without launching or updating the timestamp.
                        return Unit
                    }

                    // Only launches update the timestamp. For example, a launch at 0 ms blocks a
                    // tap at 800 ms, while a tap at 1500 ms launches again, since 1500 - 0 is not
                    // under 1000.
                    fragment.timestamp = System.currentTimeMillis()
                    val activity=fragment.requireActivity()
                    val resources= activity.resources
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
                        // Code 103 differs from the 104 used by GradientClickAction's picker
                        // config, though both launches use activity request code 100.
                        this.requestCode=103
                    }
                    ImagePickerState.enabled = false
                    val intent = Intent(activity, ImagePickerActivity::class.java);
                    intent.putExtra("ImagePickerConfig", imagePickerType);
                    activity.startActivityForResult(intent, 100);
                }
            }

            // The eraser screen is opened before the brush view model is switched with
            // setEraseMode.
            5 -> {
                (fragment.toolsListener as PaintMainActivity).setTool(PaintTool.ERASER)
                fragment.navController.navigate(ResourceIds.action_mainToolsFragment_to_eraserToolFragment, null)
                val model = (fragment.toolsListener as PaintMainActivity).brushViewModel
                model.setEraseMode()

            }

            else -> {
                (fragment.toolsListener as PaintMainActivity).setTool(PaintTool.TEXTBRUSH)
                // Every unmatched code, including negative ones, lands here and opens the text
                // brush screen in text mode.
                fragment.navController.navigate(ResourceIds.action_mainToolsFragment_to_textBrushFragment, null)
                val model = (fragment.toolsListener as PaintMainActivity).brushViewModel
                model.setTextMode()
            }
        }
        return Unit
    }

}
