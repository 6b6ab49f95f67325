/*
 * Holds every setting of one brush as public mutable fields and fills them from a styled attribute
 * set. A brush is built with a fixed type and an empty mask list. readAttributes, reached directly
 * or through either loadAttributes, then copies each attribute into its field, falling back to
 * zero, false or null when the attribute is absent. The getters only return fields, so they
 * reflect the last load or any later direct assignment. The TypedArray is read but never recycled
 * here, so it stays with the caller.
 */
package brush;

import android.content.res.TypedArray;

import java.io.Serializable;

import app.resources2.ResourceStyleables;

/**
 * Serializable with no transient fields, so every instance field, including the mask id array, is
 * part of the serialized form.
 */
public final class Brush implements Serializable {

    public boolean isEraser;
    public boolean isPremium;
    public float angle;
    public float angleJitter;
    public int autoStrokeCount;
    /**
     * The only final setting: set once by the constructor and never touched by readAttributes, so
     * loading a style cannot change the brush type.
     */
    public final int brushType;
    public float colorPatchAlpha;
    public int coloringType;
    public float jitterBrightness;
    public float jitterHue;
    public float jitterSaturation;
    public float lineEndAlphaScale;
    public float lineEndSizeScale;
    public float lineEndSpeedLength;
    public float maxSize;
    public float minSize;
    public String name;
    public float size;
    public float smudgingPatchAlpha;
    public float spacing;
    public float spread;
    public float textureDepth;
    public boolean traceMode;
    public boolean useDeviceAngle;
    public boolean useFirstJitter;
    public boolean useFlowingAngle;
    public boolean useSmudging;
    public boolean useSingleLayerStroke;
    public int defaultColor;
    /**
     * Starts as an empty array rather than null, so toString and callers of getTipIds never meet
     * null; each load replaces it with a fresh array.
     */
    public int[] maskImageIds;
    public int iconId;

    /**
     * Ten attribute indices checked in order; only the unbroken run of set slots from index 0
     * counts.
     */
    public static final int[] defaultMaskImageIds = {
        ResourceStyleables.Brush_maskImageArray0,
        ResourceStyleables.Brush_maskImageArray1,
        ResourceStyleables.Brush_maskImageArray2,
        ResourceStyleables.Brush_maskImageArray3,
        ResourceStyleables.Brush_maskImageArray4,
        ResourceStyleables.Brush_maskImageArray5,
        ResourceStyleables.Brush_maskImageArray6,
        ResourceStyleables.Brush_maskImageArray7,
        ResourceStyleables.Brush_maskImageArray8,
        ResourceStyleables.Brush_maskImageArray9
    };

    public Brush(int brushType) {
        super();
        maskImageIds = new int[0];
        this.brushType = brushType;
    }

    /**
     * Fields without an attribute here (changed, isDirty, locked, offsetRatio, the shadow values,
     * opacity) keep their values across loads. Every field that is read is overwritten, falling
     * back to its default when the attribute is missing, so a second load keeps nothing from the
     * first.
     */
    public static final void readAttributes(Brush brush, TypedArray attrs) {
        brush.angle = attrs.getFloat(
                ResourceStyleables.Brush_angle,
                0.0f);
        brush.angleJitter = attrs.getFloat(
                ResourceStyleables.Brush_angleJitter,
                0.0f);
        brush.autoStrokeCount = attrs.getInt(
                ResourceStyleables.Brush_autoStrokeCount,
                0);
        attrs.getFloat(
                ResourceStyleables.Brush_autoStrokeDistribution,
                0.0f);
        attrs.getFloat(
                ResourceStyleables.Brush_autoStrokeJointPitch,
                0.0f);
        attrs.getInt(
                ResourceStyleables.Brush_autoStrokeLength,
                1);
        attrs.getFloat(
                ResourceStyleables.Brush_autoStrokeStraight,
                0.0f);

        brush.colorPatchAlpha = attrs.getFloat(
                ResourceStyleables.Brush_colorPatchAlpha,
                0.0f);
        brush.coloringType = attrs.getInt(
                ResourceStyleables.Brush_coloringType,
                0);
        brush.iconId = attrs.getResourceId(
                ResourceStyleables.Brush_icon,
                0);
        brush.isEraser = attrs.getBoolean(
                ResourceStyleables.Brush_isEraser,
                false);
        brush.isPremium = attrs.getBoolean(
                ResourceStyleables.Brush_isPremium,
                false);
        brush.jitterBrightness = attrs.getFloat(
                ResourceStyleables.Brush_jitterBrightness,
                0.0f);
        brush.jitterHue = attrs.getFloat(
                ResourceStyleables.Brush_jitterHue,
                0.0f);
        brush.jitterSaturation = attrs.getFloat(
                ResourceStyleables.Brush_jitterSaturation,
                0.0f);
        brush.lineEndAlphaScale = attrs.getFloat(
                ResourceStyleables.Brush_lineEndAlphaScale,
                0.0f);
        attrs.getInt(
                ResourceStyleables.Brush_lineEndFadeLength,
                0);
        brush.lineEndSizeScale = attrs.getFloat(
                ResourceStyleables.Brush_lineEndSizeScale,
                0.0f);
        brush.lineEndSpeedLength = attrs.getFloat(
                ResourceStyleables.Brush_lineEndSpeedLength,
                0.0f);
        attrs.getInt(
                ResourceStyleables.Brush_lineTaperFadeLength,
                0);
        attrs.getInt(
                ResourceStyleables.Brush_lineTaperStartLength,
                0);

        // count the leading mask image attributes that are set, then collect them
        int i = 0;
        // Stops at the first slot whose id is 0, or after all ten; with slots 0 and 1 set, 2 empty
        // and 3 set, i ends at 2 and slot 3 is ignored.
        while (i < defaultMaskImageIds.length
                && attrs.getResourceId(defaultMaskImageIds[i], 0) != 0) {
            i++;
        }
        // Sized to the counted run, then filled by reading the same slots again, so it holds
        // exactly the leading nonzero ids; with none it has zero length.
        brush.maskImageIds = new int[i];
        for (i = 0; i < brush.maskImageIds.length; i++) {
            brush.maskImageIds[i] = attrs.getResourceId(defaultMaskImageIds[i], 0);
        }

        // getDimension applies the display metrics, so maxSize, minSize and size hold pixels, not
        // the units written in the style.
        brush.maxSize = attrs.getDimension(
                ResourceStyleables.Brush_maxSize,
                0.0f);
        brush.minSize = attrs.getDimension(
                ResourceStyleables.Brush_minSize,
                0.0f);
        // getString takes no default; an absent name leaves null here, which toString prints as
        // the text null.
        brush.name = attrs.getString(ResourceStyleables.Brush_name);
        attrs.getResourceId(
                ResourceStyleables.Brush_preview,
                0);
        brush.size = attrs.getDimension(
                ResourceStyleables.Brush_size,
                0.0f);
        brush.smudgingPatchAlpha = attrs.getFloat(
                ResourceStyleables.Brush_smudgingPatchAlpha,
                0.0f);
        brush.spacing = attrs.getFloat(
                ResourceStyleables.Brush_spacing,
                0.0f);
        brush.spread = attrs.getFloat(
                ResourceStyleables.Brush_spread,
                0.0f);
        brush.textureDepth = attrs.getFloat(
                ResourceStyleables.Brush_textureDepth,
                0.0f);
        brush.traceMode = attrs.getBoolean(
                ResourceStyleables.Brush_traceMode,
                false);
        brush.useDeviceAngle = attrs.getBoolean(
                ResourceStyleables.Brush_useDeviceAngle,
                false);
        brush.useFirstJitter = attrs.getBoolean(
                ResourceStyleables.Brush_useFirstJitter,
                false);
        brush.useFlowingAngle = attrs.getBoolean(
                ResourceStyleables.Brush_useFlowingAngle,
                false);
        brush.useSmudging = attrs.getBoolean(
                ResourceStyleables.Brush_useSmudging,
                false);
        brush.useSingleLayerStroke = attrs.getBoolean(
                ResourceStyleables.Brush_useSingleLayerStroke,
                false);
        brush.defaultColor = attrs.getColor(
                ResourceStyleables.Brush_defaultColor,
                0);
    }

    /** Set when the brush settings changed since the brush panel last showed them. */
    public boolean changed;
    /** Set when the brush panel must redraw this brush's settings. */
    public boolean isDirty;
    /** A locked brush ignores touches on the paint view. */
    public boolean locked;
    /** Offset of the dab from the touch point, as a fraction of the size. */
    public float offsetRatio;
    /** Shadow drawn under the dabs; any nonzero value turns it on. */
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    /** Opacity chosen for this brush in the brush panel. */
    public float opacity;

    /**
     * getMin, getMax and getCurrent return the pixel sizes from the last load or from a later
     * direct assignment.
     */
    public float getMin() {
        return minSize;
    }

    public float getMax() {
        return maxSize;
    }

    public float getCurrent() {
        return size;
    }

    /** The colouring type read from the brush style: 0 solid brushes (the brush panel's list), others gradient ones. */
    public int getType() {
        return coloringType;
    }

    /** The dab (tip) images of the brush. */
    public int[] getTipIds() {
        return maskImageIds;
    }

    public boolean getErasing() {
        return isEraser;
    }

    /** True when a stroke is composited once with the drawing alpha. */
    public boolean isSingleStroke() {
        return useSingleLayerStroke;
    }

    /** Distance between dabs as a fraction of the brush size. */
    public float getSpacingRatio() {
        return spacing;
    }

    /**
     * The static and instance forms both just call readAttributes, so all three load the same
     * fields in the same way.
     */
    public static void loadAttributes(Brush brush, TypedArray attrs) {
        readAttributes(brush, attrs);
    }

    public void loadAttributes(TypedArray attrs) {
        readAttributes(this, attrs);
    }

    /**
     * For masks {5, 7, 9} the text ends "3, 5/7"; for {5} it ends "1, 5"; for none it ends "0, "
     * with nothing after.
     */
    @Override
    public String toString() {
        // Shows key fields plus the mask count, with the single mask id when there is exactly one,
        // the first two joined by a slash when there are more, and no id when there are none.
        return "Brush " + angle + ", " + angleJitter + ", " + autoStrokeCount + ", " + name + ", " + isEraser + ", " + maskImageIds.length + ", " + (maskImageIds.length == 0 ? "" : maskImageIds.length == 1 ? (Integer) maskImageIds[0] : maskImageIds[0] + "/" +  maskImageIds[1]);
    }
}
