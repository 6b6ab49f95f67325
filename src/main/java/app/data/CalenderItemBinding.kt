package app.data

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Views of one row of rv_calender_itemlayout (the trending-days list of the home tab): the day's
 * icon, its date and the festival name.
 */
class CalenderItemBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val imgid: ImageView,
    @JvmField val tvdate: TextView,
    @JvmField val tvfestival: TextView,
)
