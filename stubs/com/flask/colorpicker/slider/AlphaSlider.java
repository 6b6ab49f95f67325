// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker, JitPack only, served by no registry): a plain colour wheel with lightness and alpha sliders.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.flask.colorpicker.ColorPickerView;

/** Sets the alpha of the picker's colour, from transparent to opaque, over a checkerboard. */
public class AlphaSlider extends AbsCustomSlider {
    private int color = Color.WHITE;
    private ColorPickerView colorPicker;
    private final Paint barPaint = new Paint();
    private final Paint checkerPaint = new Paint();

    public AlphaSlider(Context context) {
        super(context);
    }

    public AlphaSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    /** Shows the colour along the bar and puts the handle at its alpha. */
    public void setColor(int color) {
        this.color = color;
        value = Color.alpha(color) / 255f;
        invalidate();
    }

    @Override
    protected void drawBar(Canvas canvas, float left, float top, float right, float bottom) {
        float cell = (bottom - top) / 2f;
        for (float x = left; x < right; x += cell) {
            for (int row = 0; row < 2; row++) {
                checkerPaint.setColor(((int) ((x - left) / cell) + row) % 2 == 0 ? Color.LTGRAY : Color.WHITE);
                canvas.drawRect(x, top + row * cell, Math.min(x + cell, right), top + (row + 1) * cell, checkerPaint);
            }
        }
        int steps = Math.max(1, (int) (right - left) / 4);
        float w = (right - left) / steps;
        for (int i = 0; i < steps; i++) {
            int a = Math.round(255f * i / (steps - 1 == 0 ? 1 : steps - 1));
            barPaint.setColor((color & 0x00FFFFFF) | (a << 24));
            canvas.drawRect(left + i * w, top, left + (i + 1) * w + 1, bottom, barPaint);
        }
    }

    @Override
    protected void onValueChanged(float value) {
        if (colorPicker != null) {
            colorPicker.setAlphaValue(value);
        }
    }
}
