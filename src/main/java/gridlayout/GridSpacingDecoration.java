/*
 * Computes per-item spacing for a grid list from the item's adapter position, its column and three
 * public settings.
 */
package gridlayout;

import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import app.scroll.BaseViewHolder;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends ItemDecoration {

    /**
     * All three fields start at zero; spanCount must be set above zero before layout, or the
     * modulo and divisions throw ArithmeticException.
     */
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    @Override
    public final void getItemOffsets(Rect outRect, View view,
                        RecyclerView parent, RecyclerView.State state) {
        parent.getClass();
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int position = holder != null ? holder.getAdapterPosition() : RecyclerView.NO_POSITION;
        int column = position % this.spanCount;
        if (this.includeEdge) {
            // With spacing 12 and spanCount 3, columns get left/right 12/4, 8/8, 4/12, so each
            // inner gap totals 12 and outer edges get 12; only the first row gets top spacing.
            outRect.left = this.spacing - (this.spacing * column) / this.spanCount;
            outRect.right = (this.spacing * (column + 1)) / this.spanCount;
            if (position < this.spanCount) {
                outRect.top = this.spacing;
            }
            outRect.bottom = this.spacing;
        } else {
            // Here the same settings give 0/8, 4/4, 8/0, keeping inner gaps at 12 with flush outer
            // edges; rows after the first get top spacing.
            outRect.left = (this.spacing * column) / this.spanCount;
            outRect.right = this.spacing - (this.spacing * (column + 1)) / this.spanCount;
            if (position >= this.spanCount) {
                outRect.top = this.spacing;
            }
        }
    }

}
