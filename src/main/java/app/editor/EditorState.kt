/*
 * One process-wide field that every screen shares; it starts empty until some code sets it.
 */
package app.editor

/**
 * Which image edit started the crop screen: "Crop" (free aspect ratios) from the crop panel, or
 * "Shape" from the shape panel; the loaded image is placed back accordingly.
 */
object EditorState {
    @JvmField
    var editMode: String = ""
}
