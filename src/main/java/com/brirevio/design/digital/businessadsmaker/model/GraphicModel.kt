/*
 * A serializable graphic entry whose constructor fields all have defaults, so it can be built with
 * no arguments.
 */
package com.brirevio.design.digital.businessadsmaker.model

import android.graphics.Color
import app.ui.SubscriptionType
import java.io.Serializable

data class GraphicModel(
    val uid: Int = 0,
    val type: String = "",
    val name: String = "",
    val image: String = "",
    val video: String = "",
    val thumb_image: String = "",
    var is_premium: Boolean = false,
    val coins: Int = 0,
    val size: String = ""
) : Serializable {
    /**
     * Body properties are left out of equals, hashCode, copy and toString, which use only the
     * constructor fields.
     */
    var numOfAds: Int = 0
    /**
     * Starts as opaque white.
     */
    var backgroundColor: Int = Color.WHITE
    /**
     * Each instance starts at FREE.
     */
    var subType: SubscriptionType = SubscriptionType.FREE
}
