/*
 * Carries one page of design items plus the current and total page numbers.
 */
package com.brirevio.design.digital.businessadsmaker.model.LogoViewModel

data class LogoViewModel(
    val ResponseCode: String,
    val ResponseMessage: String,
    val current_page: Int,
    val data: ArrayList<Data>,
    val total_page: Int
)
