/*
 * Wraps a single Android Context so it can be passed as one value.
 */
package ads.nativead

import android.content.Context

class ContextViewModel(val context: Context)
