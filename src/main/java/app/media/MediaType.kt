package app.media

/**
 * The kind of gallery item a media cursor row holds; it picks the MediaStore collection a row's
 * content URI is built from.
 */
enum class MediaType {
    IMAGE,
    VIDEO
}
