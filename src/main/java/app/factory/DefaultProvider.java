package app.factory;

/**
 * The default dependency ServiceFactory supplies for types other than 0 to 3; a new one on every
 * request. Its users read nothing from it yet.
 */
public final class DefaultProvider {
}
