package remote

/**
 * The network side of a screen's native-ad pipeline (the ad network requests); paired with
 * [local.LocalAdSource] and handed to NativeAdViewModel.initialize, which makes the requests.
 */
class RemoteAdSource
