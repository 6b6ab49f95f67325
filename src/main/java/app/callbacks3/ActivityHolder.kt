package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.MainActivity

/**
 * Wraps a MainActivity reference; holds it strongly for as long as this object lives.
 */
class ActivityHolder(activity: MainActivity) {
    val activity: MainActivity = activity
}
