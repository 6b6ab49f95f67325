/*
 * Holds one integer identifier, isTablet, as a non-final public static field.
 */
package app.resources2;

public abstract class BoolIds {
    public static int isTablet = 2131034118;
}
