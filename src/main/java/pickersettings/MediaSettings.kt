/*
 * Process-wide flag, false until set; Java sees it as a static field.
 */
package pickersettings

/** What the image picker lists: videos when isVideo is set, images otherwise. */
object MediaSettings {
    @JvmField
    var isVideo = false
}
