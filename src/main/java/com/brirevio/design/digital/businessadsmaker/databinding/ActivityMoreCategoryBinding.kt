/*
 * Holds the views of the see-all category screen as lateinit properties, with no lookup code of
 * its own. Whoever creates an instance must assign every property before any of them is read.
 * Reading a property that was never set throws UninitializedPropertyAccessException.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView

/**
 * Views of layout activity_more_category (MoreCategoryActivity, the see-all grid of sub-categories
 * and yearly events), filled in by the activity after it has checked every view of the layout.
 */
class ActivityMoreCategoryBinding {
    lateinit var mainSettingCon: ConstraintLayout
    lateinit var cardnativeid: ConstraintLayout
    lateinit var errorContainer: FrameLayout
    lateinit var ibBack: ImageButton
    lateinit var nativeAdFeature: AdNativeLargeView
    lateinit var progressBar3: ProgressBar
    /**
     * A SearchView despite its name, so only a SearchView can be assigned here.
     */
    lateinit var textView19YR: SearchView
    lateinit var topViewYR: View
    lateinit var tvMoreCategoryName: TextView
    lateinit var vAnd15StatusBar: View
    lateinit var viewMoreRecyclerView: RecyclerView
}
