package gallery.loader

import com.brirevio.design.digital.businessadsmaker.gallery.model.Folder
import com.brirevio.design.digital.businessadsmaker.gallery.model.Image

data class GalleryStateLoaded(
    val list: ArrayList<Image>,
    val album: ArrayList<Folder>?
) : GalleryState() {
    /** The images, newest first (the same list as [list]). */
    val images: ArrayList<Image>
        get() = list

    /** The albums (the same list as [album]). */
    val folders: ArrayList<Folder>?
        get() = album

    /**
     * Prints as "Success(...)" instead of the class name.
     */
    override fun toString(): String {
        return "Success(list=$list, album=$album)"
    }
}
