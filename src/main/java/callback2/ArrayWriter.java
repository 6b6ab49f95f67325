/*
 * Marker subtype of ObjectWriter that adds no methods of its own.
 */
package callback2;

public interface ArrayWriter extends ObjectWriter {
}
