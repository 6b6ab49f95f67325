package valuetypes;

public abstract class MergeModeSwitchMap {
    // maps each merge mode's ordinal to its switch case label
    public static final int[] modeMap;

    static {
        // Sized from the enum. Catching NoSuchFieldError keeps a missing constant from failing the
        // class, and its slot stays 0.
        int[] mapping = new int[TypeMergeMode.values().length];
        try {
            mapping[TypeMergeMode.COMMON_SUPER_TYPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypeMergeMode.INTERSECTION_TYPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        modeMap = mapping;
    }
}
