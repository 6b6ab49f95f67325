package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.LinearLayout
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of layout activity_language: the language list screen.
 */
class ActivityLanguageBinding(
    val rootView: LinearLayout,
    val doneLanguage: ImageFilterView,
    val ivBack: ImageFilterView,
    val rvLanguages: RecyclerView,
)
