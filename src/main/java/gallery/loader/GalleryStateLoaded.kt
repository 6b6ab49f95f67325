package gallery.loader

import com.brirevio.design.digital.businessadsmaker.gallery.model.Folder
import com.brirevio.design.digital.businessadsmaker.gallery.model.Image

data class GalleryStateLoaded(
    val list: ArrayList<Image>,
    val album: ArrayList<Folder>?
) : GalleryState() {
    /**
     * Prints as "Success(...)" instead of the class name.
     */
    override fun toString(): String {
        return "Success(list=$list, album=$album)"
    }
}
