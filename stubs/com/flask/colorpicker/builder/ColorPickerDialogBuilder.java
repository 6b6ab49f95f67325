// Stand-in for the QuadFlask colour picker (com.github.QuadFlask:colorpicker, JitPack only, served by no registry): a plain colour wheel with lightness and alpha sliders.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

/** Builds the colour-picker dialog: the wheel, a lightness and an alpha slider, and the buttons. */
public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final LinearLayout pickerContainer;
    private final ColorPickerView colorPickerView;
    private boolean isLightnessSliderEnabled = true;
    private boolean isAlphaSliderEnabled = true;
    private final Integer[] initialColors = new Integer[] {null, null, null, null, null};

    private ColorPickerDialogBuilder(Context context, int theme) {
        builder = new AlertDialog.Builder(context, theme);
        float density = context.getResources().getDisplayMetrics().density;
        int margin = Math.round(24 * density);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        pickerContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        pickerContainer.setPadding(margin, Math.round(16 * density), margin, 0);
        colorPickerView = new ColorPickerView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;
        pickerContainer.addView(colorPickerView, layoutParams);
        builder.setView(pickerContainer);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context, 0);
    }

    public static ColorPickerDialogBuilder with(Context context, int theme) {
        return new ColorPickerDialogBuilder(context, theme);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        initialColors[0] = initialColor;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        colorPickerView.setWheelType(wheelType);
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        colorPickerView.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        colorPickerView.addOnColorChangedListener(listener);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorPickerView.addOnColorSelectedListener(listener);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener onClickListener) {
        builder.setPositiveButton(text, (dialog, which) ->
                onClickListener.onClick(dialog, colorPickerView.getSelectedColor(), initialColors));
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    public ColorPickerDialogBuilder showLightnessSlider(boolean showLightness) {
        isLightnessSliderEnabled = showLightness;
        return this;
    }

    public ColorPickerDialogBuilder showAlphaSlider(boolean showAlpha) {
        isAlphaSliderEnabled = showAlpha;
        return this;
    }

    /** Adds the sliders and makes the dialog with the middle preset (or white) selected. */
    public AlertDialog build() {
        Context context = builder.getContext();
        int defaultIndex = 0;
        int filled = 0;
        while (filled < initialColors.length && initialColors[filled] != null) {
            filled++;
            defaultIndex = filled / 2;
        }
        int initial = initialColors[defaultIndex] == null ? 0xFFFFFFFF : initialColors[defaultIndex];
        colorPickerView.setInitialColor(initial, true);
        colorPickerView.setShowBorder(true);
        int sliderHeight = Math.round(36 * context.getResources().getDisplayMetrics().density);
        if (isLightnessSliderEnabled) {
            LightnessSlider lightnessSlider = new LightnessSlider(context);
            pickerContainer.addView(lightnessSlider, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, sliderHeight));
            colorPickerView.setLightnessSlider(lightnessSlider);
            lightnessSlider.setShowBorder(true);
        }
        if (isAlphaSliderEnabled) {
            AlphaSlider alphaSlider = new AlphaSlider(context);
            pickerContainer.addView(alphaSlider, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, sliderHeight));
            colorPickerView.setAlphaSlider(alphaSlider);
            alphaSlider.setShowBorder(true);
        }
        colorPickerView.setInitialColor(initial, true);
        return builder.create();
    }
}
