/*
 * A single-method callback that receives one String.
 */
package app.creation;

public interface StringConsumer {
    void accept(String str);
}
