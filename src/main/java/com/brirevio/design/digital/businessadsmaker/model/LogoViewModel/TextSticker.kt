/*
 * Describes one text layer of a design by font name, italic flag and ts_index, with ts_x, ts_y,
 * ts_w, ts_h and ts_rotate kept as strings.
 */
package com.brirevio.design.digital.businessadsmaker.model.LogoViewModel

data class TextSticker(
    val font_name: String,
    val id: Int,
    val is_italic: Int,
    val text_sticker_id: Int,
    val ts_h: String,
    val ts_index: Int,
    val ts_rotate: String,
    val ts_w: String,
    val ts_x: String,
    val ts_y: String
)
