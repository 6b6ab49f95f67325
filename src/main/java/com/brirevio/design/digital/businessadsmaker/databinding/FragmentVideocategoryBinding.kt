/*
 * Holds the Video tab's views as lateinit fields that are filled in after the layout has been
 * checked. Reading any field before it is set throws UninitializedPropertyAccessException.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Views of layout fragment_videocategory (the Video tab of home); VideoFragment.onCreateView checks
 * the layout's views and fills these fields.
 */
class FragmentVideocategoryBinding {
    lateinit var root: CoordinatorLayout
    lateinit var clSearchView: ImageView
    lateinit var clTools: ConstraintLayout
    /**
     * This field holds the included category list's binding, not a view. container returns it, so
     * container also throws until include7 is set.
     */
    lateinit var include7: IncludeCategoryListBinding
    lateinit var ivCustom: ImageView
    lateinit var ivSetting: ImageView
    lateinit var llBgCut: ConstraintLayout
    lateinit var llPaint: ConstraintLayout
    lateinit var llQrGen: ConstraintLayout
    lateinit var mConstraintTool: ConstraintLayout
    lateinit var view13: View

    /** The included category list under the name the Video tab's handler reads. */
    val container: IncludeCategoryListBinding get() = include7
}
