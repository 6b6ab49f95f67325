/*
 * Declares a final subclass of U2.a that adds no members of its own.
 */
package app.receiver;

public final class IntentReceiverHolder extends U2.a {
}
