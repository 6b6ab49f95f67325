/*
 * Four callbacks from the paint tool panels to their host: brush colour, brush opacity progress,
 * colour alpha progress and a selected colour.
 */
package com.brirevio.design.digital.businessadsmaker.paintModule.interfaces

/**
 * Implemented by the activity that hosts the paint tool fragments; the tool panels report the
 * brush colour and the seek bar values through it.
 */
interface ToolsListener {
    fun onBrushColorChanged(color: Int)
    fun onBrushOpacityChanged(progress: Int)
    fun onColorAlphaChanged(progress: Int)
    fun onColorSelected(color: Int)
}
