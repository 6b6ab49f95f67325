package app.host

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher

/**
 * The activity a fragment is attached to, seen as androidx's ComponentActivity: its result API
 * (startActivityForResult, used by the crop screen) and its back-press dispatcher.
 */
typealias HostActivity = ComponentActivity

/** The host activity's back-press dispatcher. */
typealias BackDispatcher = OnBackPressedDispatcher
