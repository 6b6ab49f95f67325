// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker, JitPack only, served by no registry): a plain colour wheel with lightness and alpha sliders.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour wheel drawn as rings of dots: the angle is the hue, the distance from the centre the
 * saturation; lightness and alpha come from the attached sliders. A touch picks the dot under it.
 */
public class ColorPickerView extends View {
    /** How the dots of the wheel are laid out. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE;

        public static WHEEL_TYPE indexOf(int index) {
            switch (index) {
                case 0:
                    return FLOWER;
                case 1:
                    return CIRCLE;
                default:
                    return FLOWER;
            }
        }
    }

    private int density = 8;
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private float lightness = 1f;
    private float alpha = 1f;
    private float hue;
    private float saturation;
    private boolean showBorder;
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;
    private final List<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    private final List<OnColorSelectedListener> colorSelectedListeners = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        selectorPaint.setColor(Color.BLACK);
    }

    /** The number of rings of the wheel (2 or more). */
    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /** Selects the colour (its hue, saturation, lightness and alpha) as if the user had. */
    public void setInitialColor(int color, boolean updateText) {
        // updateText is ignored here; in the QuadFlask picker it decides whether the text of the
        // colour edit box is refreshed, and this stub has no such box.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        alpha = Color.alpha(color) / 255f;
        if (lightnessSlider != null) {
            lightnessSlider.setColor(color);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
        invalidate();
    }

    public void setLightnessSlider(LightnessSlider slider) {
        this.lightnessSlider = slider;
        if (slider != null) {
            slider.setColorPicker(this);
            slider.setColor(getSelectedColor());
        }
    }

    public void setAlphaSlider(AlphaSlider slider) {
        this.alphaSlider = slider;
        if (slider != null) {
            slider.setColorPicker(this);
            slider.setColor(getSelectedColor());
        }
    }

    /** Called by the lightness slider (0..1). */
    public void setLightness(float lightness) {
        this.lightness = lightness;
        if (alphaSlider != null) {
            alphaSlider.setColor(getSelectedColor());
        }
        invalidate();
        notifyChanged();
    }

    /** Called by the alpha slider (0..1). */
    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
        invalidate();
        notifyChanged();
    }

    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255), new float[] {hue, saturation, lightness});
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListeners.add(listener);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        colorSelectedListeners.add(listener);
    }

    private void notifyChanged() {
        int color = getSelectedColor();
        for (OnColorChangedListener listener : colorChangedListeners) {
            listener.onColorChanged(color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = height;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = width;
        } else {
            size = Math.min(width, height);
        }
        setMeasuredDimension(size, size);
    }

    private float wheelRadius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.92f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = wheelRadius();
        if (radius <= 0) {
            return;
        }
        float step = radius / (density - 1);
        for (int ring = 0; ring < density; ring++) {
            float r = ring * step;
            int dots = ring == 0 ? 1 : (int) Math.round(2 * Math.PI * r / step);
            float sat = ring / (float) (density - 1);
            float dotRadius = wheelType == WHEEL_TYPE.FLOWER ? step * (0.25f + 0.25f * sat) : step * 0.4f;
            for (int d = 0; d < dots; d++) {
                float h = dots == 1 ? 0f : 360f * d / dots;
                double angle = Math.toRadians(h);
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy - (float) (r * Math.sin(angle));
                dotPaint.setColor(Color.HSVToColor(Math.round(alpha * 255), new float[] {h, sat, lightness}));
                canvas.drawCircle(x, y, dotRadius, dotPaint);
            }
        }
        double selAngle = Math.toRadians(hue);
        float selR = saturation * radius;
        float sx = cx + (float) (selR * Math.cos(selAngle));
        float sy = cy - (float) (selR * Math.sin(selAngle));
        if (showBorder) {
            dotPaint.setColor(getSelectedColor());
            canvas.drawCircle(sx, sy, step * 0.6f, dotPaint);
        }
        canvas.drawCircle(sx, sy, step * 0.6f, selectorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                pick(event.getX(), event.getY());
                return true;
            }
            case MotionEvent.ACTION_UP: {
                pick(event.getX(), event.getY());
                int color = getSelectedColor();
                for (OnColorSelectedListener listener : colorSelectedListeners) {
                    listener.onColorSelected(color);
                }
                performClick();
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void pick(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = getHeight() / 2f - y;
        float radius = wheelRadius();
        if (radius <= 0) {
            return;
        }
        float step = radius / (density - 1);
        // Snap to the dot under the finger: its ring and its place on the ring.
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / step));
        saturation = ring / (float) (density - 1);
        if (ring == 0) {
            hue = 0f;
        } else {
            int dots = (int) Math.round(2 * Math.PI * ring * step / step);
            double deg = (Math.toDegrees(Math.atan2(dy, dx)) + 360.0) % 360.0;
            hue = (float) ((Math.round(deg / (360.0 / dots)) % dots) * (360.0 / dots));
        }
        if (lightnessSlider != null) {
            lightnessSlider.setColor(getSelectedColor());
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(getSelectedColor());
        }
        invalidate();
        notifyChanged();
    }
}
