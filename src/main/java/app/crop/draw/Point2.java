/*
 * Mutable float x and y pair, printed as "x, y".
 */
package app.crop.draw;

public final class Point2 {
    public float x;
    public float y;

    @Override
    public final String toString() {
        return this.x + ", " + this.y;
    }
}
