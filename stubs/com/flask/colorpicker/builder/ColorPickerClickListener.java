// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker, JitPack only, served by no registry): a plain colour wheel with lightness and alpha sliders.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Told the colour picked when the dialog's positive button is pressed, and the preset colours. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
