/*
 * Describes one text layer: its text, font, colour, style flags, position, size and rotation.
 */
package com.brirevio.design.digital.businessadsmaker.model.Logo

data class TextSticker(
    val id: Int,
    val text_sticker_id: Int,
    var fontName: String,
    val rotate: String,
    val w: String,
    val h: String,
    val x: String,
    val text_color: String = "#FFFFFF",
    val y: String,
    val ts_index: Int,
    val is_italic: Int = 0,
    val is_bold: Int = 0,
    var text: String,
    var key_text:String="",
    val ts_rotate: Double
)
