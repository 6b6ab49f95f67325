/*
 * Memberless interface; implementing it adds a type to check against but no methods.
 */
package app.marker;

public interface Marker {
}
