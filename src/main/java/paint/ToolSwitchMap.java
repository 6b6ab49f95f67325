/*
 * Maps each BrushType ordinal to a switch case: BRUSH 1, TEXT 2, ERASE 3, and any other brush type
 * 0.
 */
package paint;

import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.BrushType;

public abstract class ToolSwitchMap {
    // Maps each tool's ordinal to its switch case.
    public static final int[] $SwitchMap$paint$tool$ToolType;

    static {
        int[] map = new int[BrushType.values().length];
        // Each slot has its own NoSuchFieldError guard, so a brush constant absent at runtime
        // leaves only its slot at 0.
        try {
            map[BrushType.BRUSH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[BrushType.TEXT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[BrushType.ERASE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$paint$tool$ToolType = map;
    }
}
