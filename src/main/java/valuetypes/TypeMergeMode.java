/*
 * Two merge modes; entries wraps the values() array once in a private static list.
 */
package valuetypes;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum TypeMergeMode {
    COMMON_SUPER_TYPE,
    INTERSECTION_TYPE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
