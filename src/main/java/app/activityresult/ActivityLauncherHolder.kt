package app.activityresult

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract

/**
 * Pairs a contract with the callback that receives its result. Neither type argument of the
 * callback is checked against the contract here.
 */
class ActivityLauncherHolder<I>(
    val contract: ActivityResultContract<I, *>,
    val callback: ActivityResultCallback<*>
)
