package app.paint.view;

import app.core.EnumEntriesKt;

import lists.TypedList;

public enum GestureMode {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM;

    /**
     * Built once from values(), so getEntries() returns the same list every time.
     */
    private static final TypedList entries = EnumEntriesKt.enumEntries(values());

    public static TypedList getEntries() {
        return entries;
    }
}
