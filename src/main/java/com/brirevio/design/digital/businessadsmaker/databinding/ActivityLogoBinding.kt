package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView

/**
 * Views of layout activity_logo (logo maker: category, sub-category, brand texts and fonts), built
 * by LogoDetailAct; cardmainid and cardnativeid may be absent. The handlers read some views under
 * the names of their role: categoryLayout (logocatroot, the category and sub-category lists),
 * categoryRecycler/rvCategories (rvcatlist), selectedCategoryText/tvSubCategoryName (selectcat),
 * hintsLayout (logosubcatroot), detailLayout (edllroot), hintRecycler/rvHints (rvedithint),
 * fontTitle/tvFonts (selectfontid), fontRecycler/rvFonts (rvfont), tvCategoryHint (tvsubcat),
 * tvDescription (selectsubcattv), loadingLayout/progressBar (progressid), scrollView
 * (nestedscrollID), adNativeView (nativeAdFeature).
 */
class ActivityLogoBinding(
    val rootLayout: RelativeLayout,
    val backbtn: ImageView,
    val btnlogo: TextView,
    val cardmainid: CardView?,
    val cardnativeid: ConstraintLayout?,
    val edllroot: LinearLayout,
    val ivSetting: ImageView,
    val logocatroot: LinearLayout,
    val logosubcatroot: LinearLayout,
    val mainSettingCon: RelativeLayout,
    val nativeAdFeature: AdNativeLargeView,
    val nestedscrollID: NestedScrollView,
    val progressid: ProgressBar,
    val rvcatlist: RecyclerView,
    val rvedithint: RecyclerView,
    val rvfont: RecyclerView,
    val rvsubcat: RecyclerView,
    val selectcat: TextView,
    val selectcatid: TextView,
    val selectfontid: TextView,
    val selectsubcattv: TextView,
    val tvsubcat: TextView,
    val vAnd15StatusBar: View,
    val view13: View,
) {
    val categoryLayout: LinearLayout get() = logocatroot
    val categoryRecycler: RecyclerView get() = rvcatlist
    val rvCategories: RecyclerView get() = rvcatlist
    val selectedCategoryText: TextView get() = selectcat
    val tvSubCategoryName: TextView get() = selectcat
    val hintsLayout: LinearLayout get() = logosubcatroot
    val detailLayout: LinearLayout get() = edllroot
    val hintRecycler: RecyclerView get() = rvedithint
    val rvHints: RecyclerView get() = rvedithint
    val fontTitle: TextView get() = selectfontid
    val tvFonts: TextView get() = selectfontid
    val fontRecycler: RecyclerView get() = rvfont
    val rvFonts: RecyclerView get() = rvfont
    val tvCategoryHint: TextView get() = tvsubcat
    val tvDescription: TextView get() = selectsubcattv
    val loadingLayout: ProgressBar get() = progressid
    val progressBar: ProgressBar get() = progressid
    val scrollView: NestedScrollView get() = nestedscrollID
    val adNativeView: AdNativeLargeView get() = nativeAdFeature
}
