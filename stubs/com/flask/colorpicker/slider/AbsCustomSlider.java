// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker, JitPack only, served by no registry): a plain colour wheel with lightness and alpha sliders.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A horizontal bar with a handle; the value runs from 0 (left) to 1 (right). */
public abstract class AbsCustomSlider extends View {
    protected float value = 1f;
    protected boolean showBorder;
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbsCustomSlider(Context context) {
        this(context, null);
    }

    public AbsCustomSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsCustomSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        handlePaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /** Paints the bar's colours between left and right on the given row. */
    protected abstract void drawBar(Canvas canvas, float left, float top, float right, float bottom);

    /** The user moved the handle to a new value. */
    protected abstract void onValueChanged(float value);

    private float barInset() {
        return getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = barInset();
        float top = getHeight() * 0.3f;
        float bottom = getHeight() * 0.7f;
        drawBar(canvas, inset, top, getWidth() - inset, bottom);
        if (showBorder) {
            canvas.drawRect(inset, top, getWidth() - inset, bottom, borderPaint);
        }
        float x = inset + value * (getWidth() - 2 * inset);
        canvas.drawCircle(x, getHeight() / 2f, getHeight() * 0.3f, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float inset = barInset();
            float width = getWidth() - 2 * inset;
            if (width > 0) {
                value = Math.max(0f, Math.min(1f, (event.getX() - inset) / width));
                onValueChanged(value);
                invalidate();
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
