/*
 * Reordering or inserting a constant changes which settings PaintViewModelObserver applies, as it
 * goes by ordinal.
 */
package com.brirevio.design.digital.businessadsmaker.paintModule.datamodel

/**
 * What a touch on the paint view does. The order is fixed: PaintViewModelObserver applies the text
 * settings for ordinal 0, the brush settings for 1 and the eraser settings for 2.
 */
enum class BrushType {
    TEXT,
    BRUSH,
    ERASE
}
