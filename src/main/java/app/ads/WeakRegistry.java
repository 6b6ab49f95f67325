/*
 * Holds one shared static WeakHashMap, whose keys are held only weakly.
 */
package app.ads;

import java.util.WeakHashMap;

public abstract class WeakRegistry {
   public static final WeakHashMap cache = new WeakHashMap<>();
}
