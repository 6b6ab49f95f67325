/*
 * Row holder with an AppDao field that stays null until set.
 */
package app.ui2;

import android.view.View;

import app.data.AppDao;
import app.scroll.BaseViewHolder;

public final class HolderH extends BaseViewHolder {
    public HolderH(View view) {
        super(view);
    }
    public AppDao appDao;
}
