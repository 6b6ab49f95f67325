/*
 * Pairs two mutable strings, and equality and hashing compare both of them.
 */
package com.brirevio.design.digital.businessadsmaker.model

data class FontDataModel(var str1:String,var str2:String)
