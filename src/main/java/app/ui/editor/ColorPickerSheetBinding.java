/*
 * Base binding for the color picker sheet. It holds the included header's own binding, a color
 * seek bar, a color code image and edit field, a line view, a guideline, and seven similar-color
 * images, each paired with a pro image. The constructor stores each argument in a final field and
 * reserves one local observable field. viewModel is a plain public field.
 */
package app.ui.editor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.brirevio.design.digital.businessadsmaker.colorseekbarmodule.ColorSeekBar;

import app.fonts.ColorPickerOptionsPanel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ColorPickerSheetBinding extends ViewDataBinding {
    public ColorPickerSheetBinding(
            DataBindingComponent c,
            View v,
            ImageView iv1,
            ImageView iv2,
            ImageView iv3,
            ImageView iv4,
            ImageView iv5,
            ImageView iv6,
            ImageView iv7,
            BrushHeaderBinding hb,
            ColorSeekBar csb,
            ImageView iv8,
            View v2,
            EditText et,
            ImageView iv9,
            ImageView iv10,
            ImageView iv11,
            ImageView iv12,
            ImageView iv13,
            ImageView iv14,
            ImageView iv15,
            View v3
    ) {
        // Reserves one local observable field slot.
        super(c, v, 1);

        // similarViewN and proViewN share the same N: iv1 to iv7 become the similar views, and iv9
        // to iv15 the pro views.
        this.similarView1 = iv1;
        this.similarView2 = iv2;
        this.similarView3 = iv3;
        this.similarView4 = iv4;
        this.similarView5 = iv5;
        this.similarView6 = iv6;
        this.similarView7 = iv7;
        // The header's views are reached through its own binding rather than through fields of
        // this class.
        this.header = hb;
        this.colorSeekBar = csb;
        this.colorCodeView = iv8;
        this.lineView = v2;
        this.colorCodeEdit = et;
        this.proView1 = iv9;
        this.proView2 = iv10;
        this.proView3 = iv11;
        this.proView4 = iv12;
        this.proView5 = iv13;
        this.proView6 = iv14;
        this.proView7 = iv15;
        this.guideline = v3;
    }

    public ColorPickerOptionsPanel viewModel;
    public final BrushHeaderBinding header;
    public final View lineView;
    public final View guideline;

    public final ImageView similarView1;
    public final ImageView similarView2;
    public final ImageView similarView3;
    public final ImageView similarView4;
    public final ImageView similarView5;
    public final ImageView similarView6;
    public final ImageView similarView7;
    public final ColorSeekBar colorSeekBar;
    public final ImageView colorCodeView;
    public final EditText colorCodeEdit;
    public final ImageView proView1;
    public final ImageView proView2;
    public final ImageView proView3;
    public final ImageView proView4;
    public final ImageView proView5;
    public final ImageView proView6;
    public final ImageView proView7;

    public static final int DEFAULT_FLAG = 0x0;
}
