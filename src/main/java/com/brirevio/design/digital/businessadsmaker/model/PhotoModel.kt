/*
 * A mutable, Serializable record for one media entry in a list, flagged as a video, a sticker or a
 * header. Callers pick one of four constructors based on the fields they know. Each constructor
 * sets only those fields and leaves the rest at their defaults, so ratio stays "1:1", id stays -1
 * and the size fields stay zero until assigned.
 */
package com.brirevio.design.digital.businessadsmaker.model

import java.io.Serializable

class PhotoModel : Serializable {
    var isDeletable: Boolean = false

    var path: String? = null

    var date: String? = null

    var date_count: Int = 0
    var isHeader: Boolean = false
    var isVideo: Boolean = false
    var isSticker: Boolean = false
    var wallPaperId: Int = 0
    var duration: String = ""
    var isShowAds: Boolean = false

    /**
     * The empty constructor leaves every field at its default, for callers that assign fields one
     * by one afterward.
     */
    constructor()
    constructor(
        path: String?,
        date: String?,
        date_count: Int,
        isHeader: Boolean,
        isVideo: Boolean
    ) {
        this.path = path
        this.date = date
        this.date_count = date_count
        this.isHeader = isHeader
        this.isVideo = isVideo
    }

    constructor(
        path: String?,
        date: String?,
        date_count: Int,
        isHeader: Boolean,
        isVideo: Boolean,
        duration: String
    ) {
        this.path = path
        this.date = date
        this.date_count = date_count
        this.isHeader = isHeader
        this.isVideo = isVideo
        this.duration = duration
    }

    /**
     * Only this constructor sets isSticker and wallPaperId, and duration stays an empty string.
     */
    constructor(
        path: String?,
        date: String?,
        date_count: Int,
        isHeader: Boolean,
        isVideo: Boolean,
        isSticker: Boolean,
        wallPaperId: Int
    ) {
        this.path = path
        this.date = date
        this.date_count = date_count
        this.isHeader = isHeader
        this.isVideo = isVideo
        this.isSticker = isSticker
        this.wallPaperId = wallPaperId
    }

    var imageRatio: Float = 0f
    var ratio: String = "1:1"
    var columns: Int = 0

    /** Size of a previewed video after scaling (ViewFragment). */
    var width: Int = 0
    var height: Int = 0

    var id: Int = -1
}
