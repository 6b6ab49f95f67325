/*
 * Keeps MediaController's play, pause and seek controls inside the layout by overriding how they
 * are shown.
 */
package com.brirevio.design.digital.businessadsmaker.universalVideoView

import android.content.Context
import android.util.AttributeSet
import android.widget.MediaController

/**
 * Play/pause and seek controls of the preview video ([UniversalVideoViewOld]), declared in the
 * layout beside the player.
 */
class UniversalMediaControllerOld @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MediaController(context, attrs) {

    /**
     * Declared in the layout, the controls sit in this view (the player's setMediaController puts
     * them here): MediaController builds its floating window only when made in code, so showing
     * them means making this view visible.
     */
    override fun show(timeout: Int) {
        // The timeout is ignored: no hide is scheduled here, so the controls stay until something
        // hides this view.
        visibility = VISIBLE
    }
}
