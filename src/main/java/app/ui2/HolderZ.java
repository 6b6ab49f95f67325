package app.ui2;

import android.view.View;

import cards.CardModel;
import app.scroll.BaseViewHolder;

/**
 * Holder whose card model is set after construction.
 */
public final class HolderZ extends BaseViewHolder {
    public CardModel binding;

    public HolderZ(View view) {
        super(view);
    }
}
