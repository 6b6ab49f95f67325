package app.startup

import android.content.Context




// Hands out its context, builds resize loaders and starts emoji loading on a background thread.
class StartupInitializer {
    @JvmField
    val context: Context

    @JvmField
    val kind: Int

    /**
     * This form stores the context exactly as given for every kind, and the flag argument is not
     * read.
     */
    constructor(context: Context, kind: Int, keepContext: Boolean) {
        this.kind = kind
        this.context = context
    }

    // Kind 4 keeps the given context; every other kind holds the application context.
    constructor(context: Context, kind: Int) {
        this.kind = kind
        // The application context outlives any activity, so holding it avoids keeping a
        // short-lived context reachable through this object.
        this.context = if (kind != 4) context.getApplicationContext() else context
    }

}
