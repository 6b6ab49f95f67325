/*
 * Row holder with a PurchaseSyncCallback field that stays null until assigned.
 */
package app.ui2;

import android.view.View;

import app.data.PurchaseSyncCallback;
import app.scroll.BaseViewHolder;

public final class HolderBJ extends BaseViewHolder {
    public HolderBJ(View view) {
        super(view);
    }
    public PurchaseSyncCallback callback;
}
