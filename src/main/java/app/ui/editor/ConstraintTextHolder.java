/*
 * Pairs a ConstraintLayout root with a TextView label and stores both exactly as given.
 */
package app.ui.editor;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintTextHolder {

    public final ConstraintLayout rootLayout;

    public final TextView labelText;

    public ConstraintTextHolder(ConstraintLayout rootLayout, TextView labelText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }
}
