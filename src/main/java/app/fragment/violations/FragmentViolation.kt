/*
 * Base for fragment violations: an unchecked exception carrying the fragment.
 */
package app.fragment.violations

import androidx.fragment.app.Fragment

abstract class FragmentViolation(val fragment: Fragment, message: String?) : RuntimeException(message)
