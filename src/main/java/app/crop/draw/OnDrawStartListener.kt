package app.crop.draw

/**
 * Set on CropDrawView by the cut-out screen; when a stroke ends the view reaches the screen through
 * it to update the undo button.
 */
interface OnDrawStartListener
