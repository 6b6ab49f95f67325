package com.brirevio.design.digital.businessadsmaker.universalVideoView

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The video player of the preview page (fragment_view): plays a saved video file with the
 * [UniversalMediaControllerOld] attached through setMediaController.
 */
class UniversalVideoViewOld @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VideoView(context, attrs, defStyleAttr)
