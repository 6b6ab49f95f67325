/*
 * Singleton function object that accepts a Context and does nothing with it.
 */
package app.datastore2

import android.content.Context

object ContextConsumer : (Context) -> Unit { override fun invoke(context: Context) {} }
