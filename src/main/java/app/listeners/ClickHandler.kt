package app.listeners

import android.view.View

/**
 * Receiver of the clicks a ClickListener forwards with its id: the binding classes implement one
 * of these methods and switch on the id. The calls chain from onItemClick down to handleClick,
 * so whichever one a binding overrides receives the click.
 */
interface ClickHandler {
    fun onItemClick(v: View?, pos: Int) {
        onCallbackClick(v, pos)
    }

    fun onCallbackClick(view: View?, sourceId: Int) {
        onClickCallback(view, sourceId)
    }

    fun onClickCallback(view: View?, sourceId: Int) {
        onClick(view, sourceId)
    }

    fun onClick(view: View?, id: Int) {
        if (view != null) {
            handleClick(view, id)
        }
    }

    fun handleClick(view: View, id: Int) {
    }
}
