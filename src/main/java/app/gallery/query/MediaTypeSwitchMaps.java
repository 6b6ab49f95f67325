package app.gallery.query;

import app.media.MediaType;

// Maps enum ordinals to the case numbers used by switch statements.
public abstract class MediaTypeSwitchMaps {
    public static final int[] $SwitchMap$media$FileType;

    static {
        // IMAGE maps to 1 and VIDEO to 2, while any other FileType stays 0 and matches no case.
        int[] iArr = new int[MediaType.values().length];
        try {
            iArr[MediaType.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MediaType.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$media$FileType = iArr;
    }
}
