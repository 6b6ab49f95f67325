// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker, JitPack only, served by no registry): a plain colour wheel with lightness and alpha sliders.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
