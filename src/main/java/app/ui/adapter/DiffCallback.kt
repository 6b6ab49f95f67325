/*
 * Tells a ListAdapter's differ whether two entries are the same item and whether a matched item
 * needs rebinding, with the type code fixing both the class each entry is cast to and the fields
 * compared. Adapters here pass 0 for animations, 1 and 4 for colours, 2 for text effects and 3 for
 * fonts. An entry of another class than its code expects throws ClassCastException.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.gradient.Gradient as ColorOption
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.color.Colors as ColorScheme
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.eye.Eye as EyeIconItem
import com.brirevio.design.digital.businessadsmaker.data.model.SubCategory
import com.brirevio.design.digital.businessadsmaker.gallery.model.Folder
import com.brirevio.design.digital.businessadsmaker.gallery.model.Image
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.model.HomeCategoryModel
import com.brirevio.design.digital.businessadsmaker.model.SizeModel

/**
 * Item callback shared by several adapters; [type] selects how two items are compared.
 */
class DiffCallback<T : Any>(
    private val type: Int,
) : DiffUtil.ItemCallback<T>() {
    /**
     * Codes not listed below, such as 17, fall to the Image case and are compared by id.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        when (type) {
            0, 2, 3, 9, 12 -> (oldItem as String) == (newItem as String)
            // Numbers match after toInt, so a Long and an Int holding the same colour agree, and
            // 2.9 and 2 both become 2.
            1, 4, 7 -> (oldItem as Number).toInt() == (newItem as Number).toInt()
            5 -> (oldItem as EyeIconItem) == (newItem as EyeIconItem)
            6 -> {
                val oldOption = oldItem as ColorOption
                val newOption = newItem as ColorOption
                oldOption.name == newOption.name && oldOption.value == newOption.value
            }
            8 -> {
                val oldScheme = oldItem as ColorScheme
                val newScheme = newItem as ColorScheme
                oldScheme.name == newScheme.name && oldScheme.value == newScheme.value
            }
            10, 15 -> (oldItem as HomeCategoryModel).name == (newItem as HomeCategoryModel).name
            11 -> (oldItem as GraphicModel) == (newItem as GraphicModel)
            13 -> (oldItem as SizeModel).size == (newItem as SizeModel).size
            14 -> (oldItem as SubCategory) == (newItem as SubCategory)
            16 -> (oldItem as Folder).folderName == (newItem as Folder).folderName
            else -> (oldItem as Image).id == (newItem as Image).id
        }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        when (type) {
            // For codes 0, 2 and 3 contents compare by reference: two equal strings held in
            // different instances count as changed and the row is rebound, while 9 and 12 use
            // plain equality.
            0, 2, 3 -> (oldItem as String) === (newItem as String)
            1, 4, 7 -> (oldItem as Number).toInt() == (newItem as Number).toInt()
            5 -> (oldItem as EyeIconItem) == (newItem as EyeIconItem)
            6 -> (oldItem as ColorOption) == (newItem as ColorOption)
            8 -> (oldItem as ColorScheme) == (newItem as ColorScheme)
            9, 12 -> (oldItem as String) == (newItem as String)
            10, 15 -> (oldItem as HomeCategoryModel) == (newItem as HomeCategoryModel)
            // GraphicModel is the reverse of the others: identity needs whole-object equality, and
            // contents then check only uid.
            11 -> (oldItem as GraphicModel).uid == (newItem as GraphicModel).uid
            13 -> (oldItem as SizeModel) == (newItem as SizeModel)
            14 -> (oldItem as SubCategory) == (newItem as SubCategory)
            16 -> (oldItem as Folder) == (newItem as Folder)
            else -> (oldItem as Image) == (newItem as Image)
        }
}

// A QR preset is keyed by its index in the preset list; its colours (or picture) are the value.
private val ColorOption.name: Int? get() = index
/**
 * Two gradient presets match only with the same index and the same start colour, end colour and
 * image resource.
 */
private val ColorOption.value: Any? get() = Triple(startColor, endColor, imageRes)
private val ColorScheme.name: Int get() = index
private val ColorScheme.value: Any? get() = lightColor to darkColor
