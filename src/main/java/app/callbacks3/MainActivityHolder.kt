package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.MainActivity

/**
 * Wraps a MainActivity so it can be passed around as one value.
 */
class MainActivityHolder(val activity: MainActivity)
