/*
 * A result written by setResult lands in the entry below, and that screen reads it with
 * getLiveData under the same key once its entry is current again.
 */
package app.utils2

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment

// Results that an editor segment passes back to the screen below it in the navigation stack,
// through that entry's SavedStateHandle (setNavigationResult / getLiveData pattern).

/** Hands value back to the previous back-stack entry under key. */
fun setResult(fragment: Fragment, value: Any?, key: String) {
    // With no previous entry, as on the start destination, the safe calls drop the value without
    // error.
    NavHostFragment.findNavController(fragment).previousBackStackEntry?.savedStateHandle?.set(key, value)
}

/** Same as setResult, called from inside a segment fragment. */
fun Fragment.logValue(value: Any?, key: String) {
    setResult(this, value, key)
}

/** The results this fragment's own entry receives under key, or null without a current entry. */
fun <T> getLiveData(fragment: Fragment, key: String): MutableLiveData<T>? =
    NavHostFragment.findNavController(fragment).currentBackStackEntry?.savedStateHandle?.getLiveData(key)

/**
 * Receiver form of getLiveData, returning null in the same case.
 */
fun <T> Fragment.getResultLiveData(key: String): MutableLiveData<T>? = getLiveData(this, key)
