/*
 * A constraint layout with a rotate handle at its top centre, which turns itself while the user
 * drags from that handle. A down event inside the handle's scaled bounds starts a rotation and
 * records the angle from the touch point to the layout's centre. Each move adds the change in that
 * angle to rotationAngle, applies a snapped copy as the view's rotation and reports the unsnapped
 * total through onRotate; up or cancel ends the rotation. onRotate, onTouchDown and onTouchUp are
 * lateinit and must be set before the first touch that hits the handle. While a rotation is
 * active, every event is consumed.
 */
package app.sticker2

import android.content.Context
import android.graphics.Matrix
import android.view.MotionEvent
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import app.functions.Callback2
import app.results.ResultUtils
import com.brirevio.design.digital.businessadsmaker.R

import kotlin.jvm.functions.Function0

class RotateTouchLayout(
    context: Context,
) : ConstraintLayout(context) {
    /**
     * Angle in degrees of the previous touch sample around the centre; it is replaced after each
     * move, so each step adds only the difference.
     */
    @JvmField
    var startAngle: Float = 0f
    /**
     * Running total that this class never wraps or resets, so a new drag continues from where the
     * last one stopped.
     */
    @JvmField
    var rotationAngle: Float = 0f
    /**
     * True from a down event on the handle until up or cancel.
     */
    @JvmField
    var rotating: Boolean = false
    lateinit var mCurrantPoint: FloatArray
    /**
     * The layout's centre, mapped through the view matrix by updateCenterPoint before each angle
     * is taken.
     */
    lateinit var mCenterRotatePointer: FloatArray
    lateinit var mRotateButton: ImageView
    lateinit var onRotate: Callback2
    lateinit var onTouchDown: Function0<Unit>
    lateinit var onTouchUp: Function0<Unit>

    init {
        mCurrantPoint = FloatArray(2)
        mCenterRotatePointer = FloatArray(2)
        // The rotate handle: an icon centred on the top edge, inside the overlay margin the sticker
        // view leaves around the selected sticker (22 dp a side).
        val size = ResultUtils.dpToPx(22f, context).toInt()
        mRotateButton = ImageView(context)
        mRotateButton.setImageResource(R.drawable.bg_back_ground_icon)
        mRotateButton.layoutParams = LayoutParams(size, size).apply {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        }
        addView(mRotateButton)
    }

    public override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        mCurrantPoint[0] = motionEvent.getX()
        mCurrantPoint[1] = motionEvent.getY()
        // The touch point is mapped through the same view matrix as the centre, so both sit in one
        // coordinate space for atan2.
        matrix.mapPoints(mCurrantPoint)
        when (motionEvent.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                val button = mRotateButton
                val x: Float = button.getX()
                val right: Float = button.getX() + button.width.toFloat()
                val y: Float = button.getY()
                val bottom: Float = button.getY() + button.height.toFloat()
                // the touch area follows the button's scale around its centre
                val insetX: Float = (button.width.toFloat() - button.scaleX * button.width.toFloat()) / 2
                val insetY: Float = (button.height.toFloat() - button.scaleY * button.height.toFloat()) / 2
                // The hit test uses pointer 0's unmapped local position, not the mapped point used
                // for angles.
                if (!(motionEvent.getX(0) < x + insetX || motionEvent.getX(0) > right - insetX || motionEvent.getY(
                        0
                    ) < y + insetY || motionEvent.getY(0) > bottom - insetY)
                ) {
                    onTouchDown.invoke()
                    rotating = true
                    updateCenterPoint()
                    // atan2(cy - y, cx - x) gives the direction from the touch to the centre, from
                    // -180 to 180 degrees.
                    startAngle =
                        java.lang.Math.toDegrees(
                            Math.atan2(
                                mCenterRotatePointer[1].toDouble() - mCurrantPoint[1],
                                mCenterRotatePointer[0].toDouble() - mCurrantPoint[0]
                            )
                        ).toFloat()
                }
            }

            // An up or cancel that does not follow a handle hit falls through to the superclass.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (rotating) {
                rotating = false
                onTouchUp.invoke()
                return true
            }

            MotionEvent.ACTION_MOVE -> if (rotating) {
                updateCenterPoint()
                val degrees: Float =
                    java.lang.Math.toDegrees(
                        Math.atan2(
                            mCenterRotatePointer[1].toDouble() - mCurrantPoint[1],
                            mCenterRotatePointer[0].toDouble() - mCurrantPoint[0]
                        )
                    ).toFloat()
                // Example: startAngle 10 and a new angle of 25 raise rotationAngle by 15.
                rotationAngle += degrees - startAngle
                // snap the shown rotation near 0, 90, 180 and 270 degrees
                val snapped: Float = if (Math.abs(rotationAngle) < 3.0f
                    || Math.abs(rotationAngle) > 367.0f && Math.abs(rotationAngle) <= 360.0f
                ) {
                    0.0f
                } else {
                    val angle = rotationAngle
                    if (angle >= 88.0f && angle <= 92.0f || angle >= -272.0f && angle <= -268.0f) {
                        90.0f
                    } else if (angle >= 178.0f && angle <= 182.0f || angle >= -182.0f && angle <= -178.0f) {
                        180.0f
                    } else if (!(angle < 268.0f) && !(angle > 272.0f) || !(angle < -92.0f) && !(angle > -88.0f)) {
                        270.0f
                    } else {
                        angle
                    }
                }
                // Only the shown rotation is snapped; rotationAngle and the value passed to
                // onRotate keep the raw sum.
                rotation = snapped
                onRotate.invoke(rotationAngle)
                // The baseline moves to this sample so the next move adds only the new change.
                startAngle = degrees
            }
        }
        if (rotating) {
            return true
        }
        return super.onTouchEvent(motionEvent)
    }

    /**
     * The centre is half of the layout params' width and height, mapped through the view's matrix
     * so it follows the current transform.
     */
    fun updateCenterPoint() {
        mCenterRotatePointer[0] = layoutParams.width.toFloat() / 2.0f
        mCenterRotatePointer[1] = layoutParams.height.toFloat() / 2.0f
        val window: Matrix = getMatrix()
        window.mapPoints(mCenterRotatePointer)
    }

    companion object {
        const val DEFAULT_ZERO: Int = 0
    }
}
