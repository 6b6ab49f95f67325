/*
 * Gives a view's height, or 0 if the view is GONE.
 */
package app.view.measure;

import android.view.View;
import android.widget.ScrollView;

public final class ViewHeightHelper {
    public boolean measured;
    public int offset;
    public View view;

    public final int getMeasuredHeight() {
        View view = this.view;
        // A gone view takes no space, so it counts as zero height.
        if (view.getVisibility() == View.GONE) {
            return 0;
        } else {
            // A ScrollView counts its padding plus its first child's height. For example, 8 top +
            // 8 bottom + 400 child gives 416. The ScrollView must have a child, or getChildAt(0)
            // returns null and this throws.
            if (view instanceof ScrollView) {
                ScrollView scrollView = (ScrollView) view;
                return scrollView.getPaddingBottom() + scrollView.getPaddingTop() + scrollView.getChildAt(0).getMeasuredHeight();
            }
            return view.getMeasuredHeight();
        }
    }
}
