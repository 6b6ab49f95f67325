/*
 * Row holder with a TaggedDispatcher field that stays null until assigned.
 */
package app.ui2;

import android.view.View;

import app.core.TaggedDispatcher;
import app.scroll.BaseViewHolder;

public final class HolderG0 extends BaseViewHolder {

    public TaggedDispatcher indicator;
    public HolderG0(View view) {
        super(view);
    }
}
