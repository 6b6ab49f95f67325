package paint

import com.brirevio.design.digital.businessadsmaker.paintLibrary.view.PaintView

/**
 * Touch handling state of a PaintView: the view whose position and brush the touch events update.
 */
class PaintTouchOperations(val paintView: PaintView)
