package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import cards.CardModel;

/**
 * Holder whose card model is set after construction, null until then.
 */
public final class HolderKC extends BaseViewHolder {
    public final CardModel getBinding() {
        return this.binding;
    }

    public HolderKC(View view) {
        super(view);
    }

    public CardModel binding;
}
