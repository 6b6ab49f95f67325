package app.clicks;

import lists.TypedList;

import app.core.EnumEntryFactory;

public enum ToolSource {
    BRUSH,
    GRADIENT,
    GALLERY,
    ERASER,
    TEXTBRUSH,
    GRADIENT_COLOR;

    /**
     * Built once from values(), so the list follows declaration order.
     */
    private static final TypedList $ENTRIES = EnumEntryFactory.entriesOf(values());

    public static TypedList getEntries() {
        return $ENTRIES;
    }

}
