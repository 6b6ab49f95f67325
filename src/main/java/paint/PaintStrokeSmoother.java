/*
 * Smooths a paint stroke by adding quadratic curves through the midpoints of successive touch
 * points to one Path, measuring its running length with a PathMeasure and tracking midpoint times
 * beside it. Each point then goes on to the TouchResampler base through super.b, and onSample
 * hands each sample with this smoother to the PaintView's drawSample. Values carry from one call
 * to the next, so points must arrive in stroke order.
 */
package paint;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import com.brirevio.design.digital.businessadsmaker.paintLibrary.view.PaintView;

public final class PaintStrokeSmoother extends TouchResampler {
    public boolean hasPrevious;
    public final PointF lastPoint = new PointF();
    public float lastLength;
    public final float[] pointBuffer = new float[2];
    public final Path strokePath = new Path();
    public final PathMeasure pathMeasure = new PathMeasure();
    public float lastPressure;
    public final float[] timeBuffer = new float[3];
    public float lastTime;
    public float lastTimeSample;
    public float prevStartPressure;
    public float prevEndWidth;
    public float prevLengthTime;
    public float prevStartWidth;
    public float prevPressure;
    public final PaintView paintView;
    public float sampleScale;
    public float sampleWidth;
    public float smoothing;

    public PaintStrokeSmoother(PaintView paintView) {
        super();
        this.paintView = paintView;
    }

    // Curves the stroke to the midpoint of the last two points and tracks its length and time.
    @Override
    public final void b(float f, float f2, long j, boolean z) {
        // The control point is the previous touch point and the end is the midpoint to the new
        // one; e.g. last (0,0) and new (10,20) curve to (5,10).
        this.strokePath.quadTo(this.lastPoint.x, this.lastPoint.y, (this.lastPoint.x + f) / 2.0f, (this.lastPoint.y + f2) / 2.0f);
        this.lastPoint.set(f, f2);
        // The path is re-measured after each segment, so length is the whole stroke so far, not
        // the new segment.
        this.pathMeasure.setPath(this.strokePath, false);
        float length = this.pathMeasure.getLength();
        // f3 is the midpoint between the previous and current event times, e.g. 100 and 116 give
        // 108.
        float f3 = (this.lastTime + (float) j) / 2.0f;
        // On the first moving point (lastLength still 0) the stored values start at zero, a
        // quarter and a half of the current length and time; e.g. length 40 gives prevEndWidth 10
        // and lastLength 20.
        if (z && this.lastLength == 0.0f) {
            this.prevStartWidth = 0.0f;
            this.prevEndWidth = length / 4.0f;
            this.lastLength = length / 2.0f;
            this.prevStartPressure = 0.0f;
            this.prevLengthTime = f3 / 4.0f;
            this.prevPressure = f3 / 2.0f;
        } else if (z) {
            this.prevStartWidth = this.lastLength;
            this.prevEndWidth = this.lastPressure;
            this.lastLength = (this.prevEndWidth + length) / 2.0f;
            this.prevStartPressure = this.prevPressure;
            this.prevLengthTime = this.lastTimeSample;
            this.prevPressure = (this.prevLengthTime + f3) / 2.0f;
        } else {
            this.prevStartWidth = this.lastLength;
            this.prevEndWidth = this.lastPressure;
            this.lastLength = length;
            this.prevStartPressure = this.prevPressure;
            this.prevLengthTime = this.lastTimeSample;
            this.prevPressure = (float) this.lastTime;
        }
        // Only moving points store the length and midpoint time for the next call and pass the
        // real time on; otherwise the base gets the previous event's time.
        if (z) {
            this.lastPressure = length;
            this.lastTimeSample = f3;
            super.b(f, f2, j, true);
        } else {
            super.b(f, f2, (long) this.lastTime, false);
        }
        // lastTime is updated last because the midpoint time above needs the previous value.
        this.lastTime = (float) j;
    }

    /** Hands the smoothed stroke up to this sample to the paint view, which draws it. */
    @Override
    protected void onSample(float x, float y, long time, boolean moving) {
        paintView.drawSample(this, x, y, moving);
    }
}
