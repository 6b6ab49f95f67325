/*
 * Abstract binding base for the brush options panel that keeps the panel's views in public final
 * fields. The constructor assigns its arguments by position rather than by name. For example, the
 * RecyclerView named opacitySeekBar fills selectorList, and the ImageButton named colorList fills
 * buttonOne.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BrushOptionsBinding extends ViewDataBinding {
    public final ImageButton buttonThree;
    public final ImageButton buttonOne;
    public final ImageButton buttonTwo;
    public final SeekBar opacitySeekBar;
    public final SeekBar sizeSeekBar;
    public final RecyclerView selectorList;
    public final RecyclerView colorList;
    public final View divider;
    public BrushOptionsBinding(DataBindingComponent index, View view, RecyclerView recyclerView, SeekBar seekBar, RecyclerView opacitySeekBar, SeekBar selectorList, ImageButton colorList, ImageButton divider, ImageButton viewNoColor, View brushSizeSeekbar) {
        // Reserves one observable-field slot, which BrushPanelBinding reads as field index 0 for
        // its PaintModel.
        super(index, view, 1);
        this.colorList = recyclerView;
        this.sizeSeekBar = seekBar;
        this.selectorList = opacitySeekBar;
        this.opacitySeekBar = selectorList;
        this.buttonOne = colorList;
        this.buttonTwo = divider;
        this.buttonThree = viewNoColor;
        this.divider = brushSizeSeekbar;
    }

}
