/*
 * A serializable record of an event's id, name and path, which is not premium unless it is stated.
 */
package com.brirevio.design.digital.businessadsmaker.model

import java.io.Serializable

data class EventModel(
    val id: Int,
    val name: String,
    val path: String,
    val is_premium: Boolean = false
) : Serializable
