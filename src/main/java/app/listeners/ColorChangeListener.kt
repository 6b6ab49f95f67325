/*
 * Default methods funnel every pick form into onItemClick, whose default calls onColorChanged,
 * which does nothing. An implementer that overrides neither sees no effect from any pick.
 */
package app.listeners

/**
 * Receiver of item picks in the colour, font, effect and graphic lists. The adapters and item
 * bindings call it under several names; every form ends in onItemClick(position, item), which
 * the screens override (a few override onColorChanged, the last step of the chain).
 */
interface ColorChangeListener {
    fun onItemClick(position: Int, item: Any?) {
        onColorChanged(position, item)
    }

    fun onColorChanged(type: Int, data: Any?) {
    }

    fun onItemSelected(position: Int, item: Any?) {
        // An onItemClick override that calls onItemSelected or onClick would recurse forever,
        // since both forward back to it.
        onItemClick(position, item)
    }

    fun onClick(position: Int, item: Any?) {
        onItemClick(position, item)
    }

    /** The import tile at position 0 of a graphic list. */
    fun onChangeClick() {
        onItemClick(0, null)
    }

    /** A graphic tapped in a search result; the position is not known there. */
    fun onColorChange(url: String?, item: Any?) {
        // The url argument is dropped, so only the item arrives, with position -1.
        onItemClick(-1, item)
    }
}
