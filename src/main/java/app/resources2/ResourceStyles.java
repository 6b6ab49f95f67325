/*
 * Provides the app's style ids without the generated R, for dialog constructors, setTheme or any
 * other call that takes a style id. The fields are filled from R on first use but are not final,
 * so an assignment anywhere changes the id that every later reader gets.
 */
package app.resources2;

import com.brirevio.design.digital.businessadsmaker.R;

/**
 * Style resource ids (themes of the dialogs, the crop screen and the paint brushes), read from the
 * generated R like the other resource tables here.
 */
public abstract class ResourceStyles {
    /**
     * The Brush_* fields here are style resource ids. ResourceStyleables' Brush_* fields, despite
     * the shared prefix, are TypedArray indexes, and the two must not be swapped.
     */
    public static int Brush_AirBrush = R.style.Brush_AirBrush;
    public static int Brush_BallpointPen = R.style.Brush_BallpointPen;
    public static int Brush_Bamboo1 = R.style.Brush_Bamboo1;
    public static int Brush_Bamboo2 = R.style.Brush_Bamboo2;
    public static int Brush_Calligraphy = R.style.Brush_Calligraphy;
    public static int Brush_FeltPen = R.style.Brush_FeltPen;
    public static int Brush_HardEraser = R.style.Brush_HardEraser;
    public static int Brush_HardPencil = R.style.Brush_HardPencil;
    public static int Brush_InkPen = R.style.Brush_InkPen;
    public static int Brush_InkSpot = R.style.Brush_InkSpot;
    public static int Brush_Oil = R.style.Brush_Oil;
    public static int Brush_Pen = R.style.Brush_Pen;
    public static int Brush_SoftPencil = R.style.Brush_SoftPencil;
    public static int CustomBottomSheetDialogTheme = R.style.CustomBottomSheetDialogTheme;
    public static int CustomDialog = R.style.CustomDialog;
    public static int MyAlertDialogStyle = R.style.MyAlertDialogStyle;
    public static int RatingDialogTheme = R.style.RatingDialogTheme;
    public static int materialButton = R.style.materialButton;
    public static int ucropTheme = R.style.ucropTheme;
}
