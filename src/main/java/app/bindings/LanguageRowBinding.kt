package app.bindings

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView

/**
 * Views of one row of the settings language list (rv_language_layout): the language name, its
 * coloured container, the radio mark and the centred sample text. kind tells which list built it.
 */
class LanguageRowBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val title: TextView,
    @JvmField val container: LinearLayout,
    @JvmField val radio: ImageFilterView,
    @JvmField val subtitle: TextView,
    @JvmField val kind: Int
)
