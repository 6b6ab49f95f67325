/*
 * Base type of the load states. It is abstract and not sealed, so a when over it needs an else
 * branch.
 */
package gallery.loader

/**
 * State of the gallery tab's image load: GalleryStateIdle while the query runs, then
 * GalleryStateLoaded with the images and albums, or GalleryStateError.
 */
abstract class GalleryState

/** The load has started and nothing is known yet (one shared instance, compared by equality). */
object GalleryStateIdle : GalleryState() {
    /**
     * Gives logs and debug output a readable label for the idle state.
     */
    override fun toString(): String = "Loading"
}

/** The MediaStore query failed. */
data class GalleryStateError(val error: Throwable) : GalleryState()
