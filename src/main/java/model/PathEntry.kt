package model

import android.graphics.Paint
import android.graphics.Path

/** One stroke of the cut-out drawing: its path and the paint it was drawn with. */
data class PathEntry(@JvmField var path: Path, @JvmField var paint: Paint)
