/*
 * Immutable holder for a single string value set at construction.
 */
package app.measurement;

public final class NamedValue {
    public final String value;

    public NamedValue(String cachedString) {
        this.value = cachedString;
    }
}
