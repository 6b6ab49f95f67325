package app.bindings

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

/**
 * Views of one row of the first-run language list (rv_language_item_layout): the card, the flag
 * icon, the selection mark, the native name and the name below it.
 */
class LanguageItemBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val card: CardView,
    @JvmField val icon: ImageView,
    @JvmField val radio: ImageView,
    @JvmField val subtitle: TextView,
    @JvmField val title: TextView
)
