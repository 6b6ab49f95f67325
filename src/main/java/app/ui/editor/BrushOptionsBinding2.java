/*
 * Keeps the views of a brush options panel for data binding: brush, eraser, undo and redo buttons,
 * a divider, a RecyclerView of options, and seek bars for size and opacity. The constructor just
 * stores the given views, and there is no view-model field.
 */
package app.ui.editor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BrushOptionsBinding2 extends ViewDataBinding {

    public final ImageButton brushButton;

    public final ImageButton eraserButton;

    public final ImageButton undoButton;

    public final ImageButton redoButton;

    public final View divider;

    public final RecyclerView optionsList;

    public final SeekBar sizeSeekBar;

    public final SeekBar opacitySeekBar;

    public BrushOptionsBinding2(DataBindingComponent _bindingComponent, View _root,
                                ImageButton brushButton, ImageButton eraserButton,
                                ImageButton undoButton, ImageButton redoButton,
                                View divider, RecyclerView optionsList, SeekBar sizeSeekBar,
                                SeekBar opacitySeekBar) {
        // Zero observable local fields are declared, which fits the absence of any view-model slot
        // here.
        super(_bindingComponent, _root, 0);
        this.brushButton = brushButton;
        this.eraserButton = eraserButton;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.divider = divider;
        this.optionsList = optionsList;
        this.sizeSeekBar = sizeSeekBar;
        this.opacitySeekBar = opacitySeekBar;
    }
}
