/*
 * Adapts a color item binding into a view holder: the binding's root view goes to the base holder
 * and the binding stays reachable through options.
 */
package app.clicks;

import app.scroll.BaseViewHolder;

import app.ui.editor.AbstractColorItemBinding;

public final class OptionsHolder extends BaseViewHolder {

    public final AbstractColorItemBinding options;

    public OptionsHolder(AbstractColorItemBinding optionsBinding) {
        super(optionsBinding.getRoot());
        this.options = optionsBinding;
    }
}
