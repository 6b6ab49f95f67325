package app.dispatch

import app.core.Event

/**
 * Wraps one Event so it can be stored as a map value.
 */
class GenerationalIdKey(@JvmField val id: Event)
