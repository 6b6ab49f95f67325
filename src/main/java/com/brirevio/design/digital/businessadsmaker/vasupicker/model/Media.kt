/*
 * One media item: its album, URI, add time in seconds and a mutable corruption flag.
 */
package com.brirevio.design.digital.businessadsmaker.vasupicker.model

import android.net.Uri

data class Media(
    val albumName: String, val uri: Uri,
    val dateAddedSecond: Long,
    var isCorrupted: Boolean
)
