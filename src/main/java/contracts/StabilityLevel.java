package contracts;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Three stability levels, plus a Kotlin EnumEntries list of them built once from values() in
 * declaration order.
 */
public enum StabilityLevel {
    STABLE,
    FIR_UNSTABLE,
    IR_UNSTABLE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

}
