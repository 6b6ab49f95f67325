/*
 * Exposes ShapeImageView's solid-fill flag and fill matrix under other method names and adds no
 * state or behaviour of its own.
 */
package app.mask;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;

import app.paint.view.ShapeImageView;

/**
 * The picture of a template's photo slot: a ShapeImageView, masked by the slot's shape
 * (setSiShape), whose fill settings (a solid fill, its paint and the fill matrix) go by the names
 * the poster editor gives them. They are the same settings StickerView gives a shape sticker.
 */
public class MaskView extends ShapeImageView {

    public MaskView(Context context) {
        super(context);
    }

    /**
     * Clip-enabled is the solid-colour flag under another name, so the getter and setter read and
     * write the same ShapeImageView property.
     */
    public boolean getClipEnabled() {
        return isSolidColorApplied();
    }

    public void setClipEnabled(boolean enabled) {
        setSolidColorApplied(enabled);
    }



    /** The fill matrix (View's own getMatrix is the view transform and stays as it is). */
    public void setMatrix(Matrix matrix) {
        // This overload takes only a Matrix and forwards it unchanged to setMatrixFill.
        setMatrixFill(matrix);
    }
}
