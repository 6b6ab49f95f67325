package com.brirevio.design.digital.businessadsmaker.gallery.model

/**
 * One picture of the device gallery: its MediaStore id, display name and file path.
 */
data class Image(
    var id: Long,
    var name: String,
    var path: String
)
