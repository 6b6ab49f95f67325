// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker, JitPack only, served by no registry): a plain colour wheel with lightness and alpha sliders.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.flask.colorpicker.ColorPickerView;

/** Sets the lightness (HSV value) of the picker's colour, from black to the full colour. */
public class LightnessSlider extends AbsCustomSlider {
    private int color = Color.WHITE;
    private ColorPickerView colorPicker;
    private final Paint barPaint = new Paint();

    public LightnessSlider(Context context) {
        super(context);
    }

    public LightnessSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightnessSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColorPicker(ColorPickerView colorPicker) {
        this.colorPicker = colorPicker;
    }

    /** Shows the colour's hue and saturation along the bar and puts the handle at its lightness. */
    public void setColor(int color) {
        this.color = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        value = hsv[2];
        invalidate();
    }

    @Override
    protected void drawBar(Canvas canvas, float left, float top, float right, float bottom) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        int steps = Math.max(1, (int) (right - left) / 4);
        float w = (right - left) / steps;
        for (int i = 0; i < steps; i++) {
            hsv[2] = i / (float) (steps - 1 == 0 ? 1 : steps - 1);
            barPaint.setColor(Color.HSVToColor(hsv));
            canvas.drawRect(left + i * w, top, left + (i + 1) * w + 1, bottom, barPaint);
        }
    }

    @Override
    protected void onValueChanged(float value) {
        if (colorPicker != null) {
            colorPicker.setLightness(value);
        }
    }
}
