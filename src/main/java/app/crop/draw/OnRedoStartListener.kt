package app.crop.draw

/**
 * Set on CropDrawView by the cut-out screen; the view's undo/redo task shows and dismisses the
 * screen's progress dialog through it.
 */
interface OnRedoStartListener
