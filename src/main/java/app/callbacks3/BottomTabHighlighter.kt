/*
 * Highlights one bottom navigation tab on a HomeBinding. It first resets all four tab icons to
 * their unselected drawables and all four labels to black. Then it gives the chosen tab its
 * selected drawable and the "#fb525b" label colour.
 */
package app.callbacks3

import android.graphics.Color
import app.resources2.DrawableIds
import app.ui.editor.HomeBinding

class BottomTabHighlighter(val binding: HomeBinding) {
    fun selectTab(index: Int) {
        binding.imgSetting.setImageResource(DrawableIds.ic_unselect_setting)
        binding.imgCreation.setImageResource(DrawableIds.ic_unselect_creation)
        binding.imgHome.setImageResource(DrawableIds.ic_unselect_home)
        binding.imgVideo.setImageResource(DrawableIds.ic_unselect_video)

        val defaultColor = Color.parseColor("#000000")

        binding.txtHome.setTextColor(defaultColor)
        binding.txtVideo.setTextColor(Color.parseColor("#000000"))
        binding.txtCreation.setTextColor(Color.parseColor("#000000"))
        binding.txtSetting.setTextColor(Color.parseColor("#000000"))

        // Only index 0 (home), 1 (video) and 2 (creation) get a highlight. Any other value, the
        // settings tab included, stays in the reset state.
        when (index) {
            0 -> {
                binding.imgHome.setImageResource(DrawableIds.ic_select_home)
                binding.txtHome.setTextColor(Color.parseColor("#fb525b"))
            }
            1 -> {
                binding.imgVideo.setImageResource(DrawableIds.ic_select_video)
                binding.txtVideo.setTextColor(Color.parseColor("#fb525b"))
            }
            2 -> {
                binding.imgCreation.setImageResource(DrawableIds.ic_select_creation)
                binding.txtCreation.setTextColor(Color.parseColor("#fb525b"))
            }
        }
    }
}
