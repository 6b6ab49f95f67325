package render

import com.trinity.listener.OnRenderListener
import com.trinity.listener.OnVideoOperationListener

/**
 * The video editor screen as the Trinity editor's listener: told the play position against the
 * timeline length (onProgress) and the end of a play-through (onRender).
 */
interface VideoRenderListener : OnRenderListener, OnVideoOperationListener
