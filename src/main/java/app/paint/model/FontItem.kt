package app.paint.model

import android.graphics.Typeface

/**
 * One font of the text brush's font list: the loaded typeface and the name shown for it.
 */
data class FontItem(
    val typeface: Typeface,
    val name: String,
)
