/*
 * Wraps a response code and message around a list of category entries.
 */
package com.brirevio.design.digital.businessadsmaker.model.LogoCat

data class LogoCatModel (
    val ResponseCode: String,
    val ResponseMessage: String,
    val data: ArrayList<LogoCatData>
)
