/*
 * Runs one of three actions for a BackgroundFragment, picked by the kind given at construction.
 * Kind 0 selects the gradient tool on the hosting PaintMainActivity and navigates to gradient
 * selection. Kind 1 opens the image picker once the ViewFinder permission check passes. Any other
 * kind triggers the activity's back handling. Each branch yields Unit, so the Any result of invoke
 * carries no value.
 */
package paint.brush.ui

import android.content.Intent
import camera.CameraOption
import camera.ImagePickerConfig
import com.example.paintnavgraph.fragments.BackgroundFragment
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import picker.ImagePickerState
import app.resources2.ResourceIds
import app.resources2.StringIds
import app.clicks.ToolSource
import views.ViewFinder

class BackgroundFragmentAction(
	private val fragment: BackgroundFragment,
	private val kind: Int,
) : () -> Any {

	override fun invoke(): Any = when (kind) {
		0 -> {
			// The cast throws ClassCastException if toolsListener is not a PaintMainActivity.
			val mainActivity = fragment.toolsListener as PaintMainActivity
			mainActivity.selectTool(ToolSource.GRADIENT)
			fragment.navController.navigate(ResourceIds.action_backgroundFragment_to_gradientSelectionFragment, null)
            Unit
        }

		1 -> {
			// Without permission only the request is made and the picker is not opened, so the
			// user must trigger this action again after granting it.
			if (!ViewFinder.hasPermission(fragment.requireContext())) {
				ViewFinder.requestPermission(fragment.requireActivity())
			} else {
				val activity = fragment.requireActivity()
				val imagePickerConfig = ImagePickerConfig().apply {
					val res = activity.resources
					isFolderMode = true
					isMultipleMode = true
					// Integer.MAX_VALUE leaves the number of selectable images effectively
					// unbounded.
					limit = Integer.MAX_VALUE
					doneTitle = res.getString(StringIds.imagepicker_action_done)
					folderTitle = res.getString(StringIds.imagepicker_title_folder)
					imageTitle = res.getString(StringIds.imagepicker_title_image)
					imageLimitMessage = res.getString(StringIds.imagepicker_msg_limit_images)
					cameraOption = CameraOption.DEFAULT
					isRequestedAllData = false
					isExcludeVideos = false
					reqCode = 104
				}
				ImagePickerState.enabled = false
				val composeIntent = Intent(activity, ImagePickerActivity::class.java)
				composeIntent.putExtra("ImagePickerConfig", imagePickerConfig)
				// The result reaches the activity's onActivityResult under request code 100, which
				// is not the config's reqCode of 104.
				activity.startActivityForResult(composeIntent, 100)

            }
            Unit
        }

		else -> {
			fragment.requireActivity().onBackPressed()
			Unit
		}
	}
}
