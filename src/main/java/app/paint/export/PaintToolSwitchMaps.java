/*
 * Holds two lookup tables, one for ToolSource and one for BrushType, both filled once when the
 * class is initialized.
 */
package app.paint.export;

import app.clicks.ToolSource;

import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.BrushType;

// Maps enum ordinals to the case numbers used by switch statements.
public abstract class PaintToolSwitchMaps {
    /**
     * Indexed by ToolSource ordinal despite its name; for example, GALLERY maps to 3, and any
     * constant not listed stays 0.
     */
    public static final int[] $SwitchMap$brushes$BrushType;
    /**
     * Indexed by BrushType ordinal: BRUSH is 1, ERASE is 2, TEXT is 3, and any other entry is 0.
     */
    public static final int[] $SwitchMap$drawing$DrawMode;

    static {
        int[] iArr = new int[ToolSource.values().length];
        // Each store is guarded on its own, so a constant absent at runtime raises
        // NoSuchFieldError only for its slot and leaves it 0 while the rest still fill.
        try {
            iArr[ToolSource.BRUSH.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ToolSource.GRADIENT.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ToolSource.GALLERY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ToolSource.ERASER.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[ToolSource.TEXTBRUSH.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$brushes$BrushType = iArr;
        int[] iArr2 = new int[BrushType.values().length];
        try {
            iArr2[BrushType.BRUSH.ordinal()] = 1;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr2[BrushType.ERASE.ordinal()] = 2;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr2[BrushType.TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError unused8) {
        }
        $SwitchMap$drawing$DrawMode = iArr2;
    }
}
