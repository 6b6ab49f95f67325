/*
 * Single-method tap callback; the payload is untyped and may be null.
 */
package app.adapter

/**
 * A tap on a list item: its position and the item's data (a tag name, a picked entry ...).
 */
interface OnItemClickListener {
    fun onItemClick(position: Int, name: Any?)
}
