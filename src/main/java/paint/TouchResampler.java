/*
 * Routes each touch sample through an overridable stage, b, to the abstract onSample, which does
 * the drawing.
 */
package paint;

/**
 * Base of the paint view's touch smoothing. The view feeds every touch sample to addPoint; a
 * subclass may refine the sample in b (PaintStrokeSmoother curves the stroke through midpoints)
 * and passes it on with super.b, which hands it to onSample for drawing.
 */
public abstract class TouchResampler {

    /**
     * One touch sample: position, time since the touch went down, and whether the finger is still
     * moving (false for the last sample of a stroke).
     */
    public final void addPoint(float x, float y, long time, boolean moving) {
        // addPoint is final, so every sample enters through b, whatever a subclass overrides.
        b(x, y, time, moving);
    }

    /** Receives a sample; the base hands it to onSample. */
    public void b(float x, float y, long time, boolean moving) {
        // A subclass that overrides b and never calls super.b keeps its samples from ever being
        // drawn.
        onSample(x, y, time, moving);
    }

    /** Draws the stroke up to this sample. */
    protected abstract void onSample(float x, float y, long time, boolean moving);
}
