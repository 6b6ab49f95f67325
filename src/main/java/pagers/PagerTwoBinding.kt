/*
 * Plain holder for the views of the second onboarding page.
 */
package pagers

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of layout fragment_pager_two_apero, the second onboarding page; they are set one by one
 * after the layout has been checked.
 */
class PagerTwoBinding {
    /**
     * Because these are lateinit, reading a view before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: ConstraintLayout
    lateinit var introImage: ImageView
    lateinit var nextButton: TextView
    lateinit var skipButton: TextView
}
