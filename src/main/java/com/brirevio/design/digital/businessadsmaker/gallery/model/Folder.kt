package com.brirevio.design.digital.businessadsmaker.gallery.model

/**
 * A device album of the gallery tab: its bucket name and the images found in it, newest first
 * (filled by gallery.loader.loadGalleryImages; the "All" folder holds every image).
 */
data class Folder(
    var folderName: String,
    var images: ArrayList<Image> = ArrayList()
)
