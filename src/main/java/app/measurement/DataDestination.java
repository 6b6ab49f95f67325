/*
 * Three data destinations, each with a fixed integer code returned by getCode.
 */
package app.measurement;

public enum DataDestination {
    GOOGLE_ANALYTICS(0),
    GOOGLE_SIGNAL(1),
    SGTM(2);

    private final int code;

    DataDestination(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
