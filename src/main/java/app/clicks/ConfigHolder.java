/*
 * Wraps a color item binding as a view holder, handing its root view to the base holder and
 * keeping the binding for later access.
 */
package app.clicks;

import app.scroll.BaseViewHolder;

import app.ui.editor.AbstractColorItemBinding;

public final class ConfigHolder extends BaseViewHolder {

    public final AbstractColorItemBinding config;

    public ConfigHolder(AbstractColorItemBinding configBinding) {
        super(configBinding.getRoot());
        this.config = configBinding;
    }
}
