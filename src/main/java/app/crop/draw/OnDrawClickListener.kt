package app.crop.draw

/**
 * Set on CropDrawView by the cut-out screen; on a touch the view reaches the screen through it to
 * follow the size tool.
 */
interface OnDrawClickListener
