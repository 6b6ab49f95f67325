/*
 * A single no-argument method that returns an untyped dependency.
 */
package app.inject;

/**
 * Hands out one dependency on request (the provider shape the factories in app.provider
 * implement).
 */
public interface Supplier {
    Object get();
}
