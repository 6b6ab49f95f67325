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
) : MediaController(context, attrs)
