package contracts;

import lists.TypedList;

import app.core.EnumEntryFactory;

/**
 * Ordinals follow the declaration order: STABLE, FIR_UNSTABLE, IR_UNSTABLE.
 */
public enum StabilityLevel {
    STABLE,
    FIR_UNSTABLE,
    IR_UNSTABLE;

    private static final TypedList $ENTRIES = EnumEntryFactory.entriesOf(values());

}
