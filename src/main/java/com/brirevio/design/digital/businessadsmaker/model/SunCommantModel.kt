/*
 * Mutable data holder pairing one integer with three text fields.
 */
package com.brirevio.design.digital.businessadsmaker.model

data class SunCommantModel(
    var startration:Int,
    var txt2:String,
    var commanttxt:String,
    var commantuser:String
)
