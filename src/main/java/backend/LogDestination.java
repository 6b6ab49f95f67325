/*
 * Declares three enum constants whose ordinals, 0 to 2, follow declaration order.
 */
package backend;

public enum LogDestination {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI
}
