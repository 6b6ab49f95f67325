/*
 * The position is static, so it outlives any single adapter and lasts as long as the process.
 */
package app.selection;

/**
 * The picked row of the gallery grid, shared by its adapter and its click listeners; -1 while
 * nothing is picked.
 */
public final class SelectionState {
    public static int selectedPosition = -1;

    private SelectionState() {
    }
}
