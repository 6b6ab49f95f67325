/*
 * Binds a fixed id to each click so that a shared handler can tell its views apart.
 */
package app.listeners

import android.view.View

/**
 * The click listener a binding sets on its views: each instance carries the id of its view and
 * hands every click, with that id, to the binding's ClickHandler.
 */
class ClickListener(private val handler: ClickHandler, private val sourceId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The id passed on is the one given at construction, not v.id, so it holds even for a view
        // without an id.
        handler.handleClick(v, sourceId)
    }
}
