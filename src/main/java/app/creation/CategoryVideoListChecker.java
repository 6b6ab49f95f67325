/*
 * Supplies GridLayoutManager with the span size of each grid position for a category list or a
 * video list, the list chosen by a mode number given at construction. Every branch returns 1, so
 * each item occupies a single span.
 */
package app.creation;

import com.brirevio.design.digital.businessadsmaker.base.BaseFragment;
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment;
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment;

import java.util.ArrayList;

import androidx.recyclerview.widget.GridLayoutManager;

public final class CategoryVideoListChecker extends GridLayoutManager.SpanSizeLookup {
    /**
     * 0 reads the fragment as a CategoryFragment; any other value reads it as a VideoFragment.
     */
    public final int mode;
    public final BaseFragment fragment;

    public CategoryVideoListChecker(BaseFragment baseFragment, int i) {
        // A span-size lookup of the one-column home grids: every row takes the one span.
        super();
        this.mode = i;
        this.fragment = baseFragment;
    }

    @Override
    public final int getSpanSize(int position) {
        switch (this.mode) {
            case 0:
                // If the fragment is not of the cast type, the exception is caught and the span is
                // still 1, so this lookup cannot break the grid layout.
                try {
                    CategoryFragment categoryFragment = (CategoryFragment) this.fragment;
                    ArrayList arrayList = categoryFragment.items;
                    if (arrayList != null) {
                        arrayList.size();
                    }
                    return 1;
                } catch (Exception unused) {
                    return 1;
                }
            default:
                try {
                    VideoFragment videoFragment = (VideoFragment) this.fragment;
                    ArrayList arrayList2 = videoFragment.items;
                    if (arrayList2 != null) {
                        arrayList2.size();
                    }
                    return 1;
                } catch (Exception unused2) {
                    return 1;
                }
        }
    }
}
