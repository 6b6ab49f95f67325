/*
 * Makes a view holder from a font selection binding, giving the base holder its root view and
 * keeping the binding as settings.
 */
package app.clicks;

import app.scroll.BaseViewHolder;

import app.ui.editor.FontSelectionBindingBase;

public final class SettingsHolder extends BaseViewHolder {

    public final FontSelectionBindingBase settings;

    public SettingsHolder(FontSelectionBindingBase settingsBinding) {
        super(settingsBinding.getRoot());
        this.settings = settingsBinding;
    }

}
