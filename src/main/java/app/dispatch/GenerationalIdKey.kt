/*
 * Wraps one WorkManager generational work id in a final field.
 */
package app.dispatch

import androidx.work.impl.model.WorkGenerationalId as Event

class GenerationalIdKey(@JvmField val id: Event)
