package valuetypes;

import lists.TypedList;

import enums.EnumLists;

public enum TypeMergeMode {
    COMMON_SUPER_TYPE,
    INTERSECTION_TYPE;

    /**
     * Built once from values(), so entries keep declaration order.
     */
    private static final TypedList entries = EnumLists.entriesOf(values());
}
