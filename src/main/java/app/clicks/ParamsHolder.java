/*
 * Wraps a color-holding binding as a view holder, passing its root view up and keeping the binding
 * as params.
 */
package app.clicks;

import app.scroll.BaseViewHolder;

import app.ui.editor.ColorHoldingBinding;

public final class ParamsHolder extends BaseViewHolder {

    public final ColorHoldingBinding params;

    public ParamsHolder(ColorHoldingBinding params) {
        super(params.getRoot());
        this.params = params;
    }
}
