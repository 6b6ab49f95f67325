/*
 * Holds a table that turns a RoundingMode into a small case number so code can branch on it with
 * an int switch. The array is indexed by the constant's ordinal, and each of the eight
 * RoundingMode constants gets a distinct number from 1 to 8. For example, the entry at
 * FLOOR.ordinal() holds 3.
 */
package app.math;

import java.math.RoundingMode;

// Lookup table from RoundingMode ordinals to switch case numbers
public abstract class RoundingModeSwitchMap
{
    /**
     * Sized to the count of RoundingMode constants, so every ordinal is a valid index; any slot
     * left unset stays 0.
     */
    public static final int[] $SwitchMap$java$math$RoundingMode = new int[RoundingMode.values().length];

    static
    {
        // Each assignment has its own catch, so a constant missing at run time leaves only its own
        // slot at 0 and lets the rest of the table load.
        try
        {
            $SwitchMap$java$math$RoundingMode[RoundingMode.UNNECESSARY.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$java$math$RoundingMode[RoundingMode.DOWN.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$java$math$RoundingMode[RoundingMode.FLOOR.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$java$math$RoundingMode[RoundingMode.UP.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$java$math$RoundingMode[RoundingMode.CEILING.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_DOWN.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_UP.ordinal()] = 7;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_EVEN.ordinal()] = 8;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
