/*
 * Callback interface whose single method receives a ProvidedResult.
 */
package app.listener;

public interface Listener {

    void onResult(ProvidedResult bundle);
}
