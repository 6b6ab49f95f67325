/*
 * Mutable holder for two texts, tital and description, each defaulting to an empty string.
 */
package app.callbacks3

data class ContentClass(
    var tital: String = "",
    var description: String = "",
)
