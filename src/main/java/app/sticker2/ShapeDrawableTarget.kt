/*
 * Glide target that turns a loaded image into a shape sticker. It hands the drawable to the
 * ShapeImageView as its shape and copies the port shape, color, type and corner radii from the
 * ShapeDetailModel. It then builds a GradientDrawable from the same model and shows that instead,
 * stores it as the sticker item's strPath and applies the blur last. Nothing happens once the
 * view's Activity is finishing.
 */
package app.sticker2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import app.paint.view.ShapeImageView
import com.valrero.vision.stickerview.model.ShapeDetailModel

class ShapeDrawableTarget @SuppressLint("StaticFieldLeak") constructor(private val content: StickerImageView, private val portShape: String, private val shapeDetail: ShapeDetailModel, private val blur: Int, private val stickerItem: StickerItemView) :
    com.bumptech.glide.request.target.CustomTarget<Any>() {

    override fun onLoadCleared(placeholder: Drawable?) {

    }



    override fun onResourceReady(resource: Any, transition: com.bumptech.glide.request.transition.Transition<in Any>?) {
        val drawable = resource as android.graphics.drawable.Drawable
        if (content.context != null && content.context is Activity) {
            if (!((content.context) as Activity).isFinishing) {
                (content as ShapeImageView).setSiShape(drawable)
                content.setPortShape(portShape)
                // The model must carry a non-null color and type, or these calls throw; the color
                // string must also be in a form Color.parseColor accepts.
                content.setShapeColor(shapeDetail.color!!)
                content.setShapeType(shapeDetail.type!!)
                // Corners are passed clockwise from the top left: leftTop, rightTop, rightBottom,
                // leftBottom.
                content.setCororner(
                    arrayOf(
                        shapeDetail.leftTop,
                        shapeDetail.rightTop,
                        shapeDetail.rightBottom,
                        shapeDetail.leftBottom
                    )
                )
                val gd = GradientDrawable()
                // The solid color is set first; a non-null colors list set below replaces it with
                // a gradient.
                gd.setColor(Color.parseColor(shapeDetail.color!!))
                // Only the exact string "ovel" selects an oval; any other type gives a rectangle
                // with per-corner radii.
                if (shapeDetail.type == "ovel") {
                    gd.shape = GradientDrawable.OVAL
                    shapeDetail.colors?.let {
                        gd.colors = it.toIntArray()
                    }
                } else {
                    gd.shape = GradientDrawable.RECTANGLE

                    // cornerRadii takes eight values, an x and y radius per corner, ordered
                    // top-left, top-right, bottom-right, bottom-left; each corner uses one value
                    // for both, so leftTop 12 fills slots 0 and 1 with 12.
                    gd.cornerRadii = floatArrayOf(
                        shapeDetail.leftTop,
                        shapeDetail.leftTop,
                        shapeDetail.rightTop,
                        shapeDetail.rightTop,
                        shapeDetail.rightBottom,
                        shapeDetail.rightBottom,
                        shapeDetail.leftBottom,
                        shapeDetail.leftBottom
                    )

                    shapeDetail.colors?.let {
                        gd.colors = it.toIntArray()
                    }
                }
                // For this shape case the item's strPath receives the generated GradientDrawable
                // rather than a path string.
                stickerItem.strPath = gd
                content.setImageDrawable(gd)
                content.setBlur(blur)
            }
        }

    }
}
