/*
 * Serializable record describing one yearly entry by id, name and icon.
 */
package com.brirevio.design.digital.businessadsmaker.model

import android.graphics.Color
import java.io.Serializable

data class YearlyDataModel(
    val uid: Int,
    val name: String,
    val icon: String,
    val yearlyName: String
): Serializable{
    /**
     * These are body properties, so the generated equals, hashCode, copy and toString ignore them.
     */
    var backgroundColor: Int = Color.WHITE
    var type: String = "image" // Default type
}
