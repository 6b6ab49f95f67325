package local

import android.content.Context

/**
 * The on-device side of a screen's native-ad pipeline, bound to the screen's context; paired with
 * [remote.RemoteAdSource] and handed to NativeAdViewModel.initialize.
 */
class LocalAdSource(val context: Context)
