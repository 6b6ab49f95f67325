package app.ui.editor;

import android.view.View;
import android.widget.ImageView;

import l0.c_2;
import l0.h_2;

/**
 * Holds the color swatch image and its selection indicator; it binds no variables.
 */
public abstract class ColorHoldingBinding extends h_2 {
    public ColorHoldingBinding(
            c_2 c, View v, ImageView iv1, ImageView iv2
    ) {
        // 0 means no observable fields are tracked.
        super(c, v, 0);
        this.colorHoldingView = iv1;
        this.selectionIndicator = iv2;
    }

    public final ImageView colorHoldingView;
    public final ImageView selectionIndicator;

    public static final int DEFAULT_FLAG = 0x0;
}
