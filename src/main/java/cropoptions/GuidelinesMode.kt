/*
 * CropOptions parcels these by ordinal, so reordering them changes what parcels decode to.
 */
package cropoptions

/** When the crop screen draws its guide lines. */
enum class GuidelinesMode {
    OFF,
    ON_TOUCH,
    ON
}
