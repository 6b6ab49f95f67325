package app.factory;

/**
 * The configuration dependency ServiceFactory (type 3) supplies; a new one on every request. Its
 * users read nothing from it yet.
 */
public final class ConfigProvider {
}
