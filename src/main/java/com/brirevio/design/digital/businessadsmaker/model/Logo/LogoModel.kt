/*
 * Holds one page of sticker items, with response status and page counters.
 */
package com.brirevio.design.digital.businessadsmaker.model.Logo

data class LogoModel(
    val ResponseCode: String,
    val ResponseMessage: String,
    val current_page: Int,
    val data: ArrayList<ItemStickerModel>,
    val total_page: Int
)
