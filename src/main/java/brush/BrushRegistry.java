package brush;

import java.util.ArrayList;

import app.resources2.ResourceStyles;

/**
 * Static brush state shared by the whole app. brushes starts as an empty array, never null.
 */
public abstract class BrushRegistry {
    public static Brush[] brushes = new Brush[0];

    public final static ArrayList brushSelection;
    public static final ArrayList brushCache;

    public final static int[] defaultBrushIds;
    static {
        brushSelection = new ArrayList();
        brushCache = new ArrayList();
        new ArrayList();

        // Style resources for the twelve built-in brushes. Code that indexes this array depends on
        // the order listed here.
        defaultBrushIds = new int[]{
               ResourceStyles.Brush_Bamboo1,
               ResourceStyles.Brush_Bamboo2,
               ResourceStyles.Brush_AirBrush,
               ResourceStyles.Brush_Pen,
               ResourceStyles.Brush_HardPencil,
               ResourceStyles.Brush_Calligraphy,
               ResourceStyles.Brush_SoftPencil,
               ResourceStyles.Brush_InkPen,
               ResourceStyles.Brush_BallpointPen,
               ResourceStyles.Brush_Oil,
               ResourceStyles.Brush_FeltPen,
               ResourceStyles.Brush_InkSpot
        };
    }
    /** Brushes of type 0, filled by the brush loader and shown in the brush panel. */
    public static final ArrayList solidBrushes = brushSelection;
    /** Brushes of every other type, kept by the brush loader. */
    public static final ArrayList gradientBrushes = brushCache;
    /** The brush style resources under the names the loaders use. */
    public static final int[] styleArray = defaultBrushIds;
    public static final int[] styleIds = defaultBrushIds;
}
