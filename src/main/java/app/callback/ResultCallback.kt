/*
 * Single-method callback that a lambda can implement, used to let a screen go on after an ad.
 */
package app.callback

/**
 * Told the outcome of a full-screen ad flow: invoke(true) once the interstitial was dismissed
 * (InterstitialEventCallback kind 1), so the screen that asked for the ad goes on.
 */
fun interface ResultCallback {
    fun invoke(result: Boolean)
}
