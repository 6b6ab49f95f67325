/*
 * Holds one album's name, thumbnail and media, with the count fixed at construction.
 */
package com.brirevio.design.digital.businessadsmaker.vasupicker.model

import android.net.Uri

data class Album(
    val name: Any,
    val thumbnailUri: Uri,
    val mediaUris: List<Media>,
) {
    val mediaCount = mediaUris.size
}
