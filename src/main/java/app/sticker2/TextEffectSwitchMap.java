/*
 * Maps each TextEffect ordinal to a case number for switch statements: CURVE 1, GLOW 2, BORDER 3,
 * SHADOW 4, and NORMAL, left unset, 0.
 */
package app.sticker2;

public abstract class TextEffectSwitchMap {
    // Maps each effect's ordinal to its switch case.
    public static final int[] $SwitchMap$app$sticker2$TextEffect;

    static {
        int[] map = new int[TextEffect.values().length];
        // Each entry has its own NoSuchFieldError catch, so a constant missing at runtime leaves
        // only its slot at 0.
        try {
            map[TextEffect.CURVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TextEffect.GLOW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[TextEffect.BORDER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[TextEffect.SHADOW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$sticker2$TextEffect = map;
    }
}
