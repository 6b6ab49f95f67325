package app.ui.editor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import l0.c_2;
import l0.h_2;

public abstract class ColorListBinding extends h_2 {
    public final ImageButton closeButton;
    public final RecyclerView colorList;
    public final TextView labelText;
    public final View divider;
    public static final int DEFAULT_INDEX = 0;

    public ColorListBinding(c_2 obj, View view, ImageButton editText, RecyclerView editText2, View recyclerView, TextView closeButton) {
        super(obj, view, 0);
        this.closeButton = editText;
        this.colorList = editText2;
        this.divider = recyclerView;
        this.labelText = closeButton;
    }

}
