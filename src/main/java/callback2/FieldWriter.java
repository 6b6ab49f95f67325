/*
 * Marker subtype of ObjectWriter that declares nothing beyond write.
 */
package callback2;

public interface FieldWriter extends ObjectWriter {
}
