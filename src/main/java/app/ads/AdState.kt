/*
 * A plain process-wide flag with no locking; it keeps its value until reassigned.
 */
package app.ads

/**
 * State shared by the shape screens: [shown] is set once a shape has been picked or the screen
 * is left, so the list stops reloading item thumbnails.
 */
object AdState {
    var shown: Boolean = false
}
