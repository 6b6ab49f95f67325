/*
 * Holds the logo screen's views as constructor values passed in by the caller, so nothing is
 * looked up here. Some views are also exposed a second time under role names that are assigned
 * once at construction. Because each alias is copied from its constructor value, both names refer
 * to the same view object, and a change made through one name shows through the other. Two card
 * views may be null; every other view must be supplied.
 */
package app.ui.editor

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
 * Views of layout activity_logo (the AI logo screen, LogoDetailAct), in the order LogoDetailAct
 * passes them; the root RelativeLayout is also the inset container. The logo handlers read some
 * of them under the names of their role, given below.
 */
class LogoDetailBinding(
    @JvmField val rootLayout: RelativeLayout,
    @JvmField val backbtn: ImageView,
    @JvmField val btnlogo: TextView,
    @JvmField val cardmainid: CardView?,
    @JvmField val cardnativeid: ConstraintLayout?,
    @JvmField val edllroot: LinearLayout,
    @JvmField val ivSetting: ImageView,
    @JvmField val logocatroot: LinearLayout,
    @JvmField val logosubcatroot: LinearLayout,
    @JvmField val mainSettingCon: RelativeLayout,
    @JvmField val nativeAdFeature: AdNativeLargeView,
    @JvmField val nestedscrollID: NestedScrollView,
    @JvmField val progressid: ProgressBar,
    @JvmField val rvcatlist: RecyclerView,
    @JvmField val rvedithint: RecyclerView,
    @JvmField val rvfont: RecyclerView,
    @JvmField val rvsubcat: RecyclerView,
    @JvmField val selectcat: TextView,
    @JvmField val selectcatid: TextView,
    @JvmField val selectfontid: TextView,
    @JvmField val selectsubcattv: TextView,
    @JvmField val tvsubcat: TextView,
    @JvmField val vAnd15StatusBar: View,
    @JvmField val view13: View,
) {
    /**
     * root is rootLayout again, not a separate container view.
     */
    @JvmField val root: RelativeLayout = rootLayout

    // The category chooser: its panel and list, and the picked category.
    @JvmField val categoryLayout: LinearLayout = logocatroot
    @JvmField val categoryRecycler: RecyclerView = rvcatlist
    /**
     * rvCategories and categoryRecycler are both rvcatlist, so an adapter set through one name is
     * the adapter seen through the other.
     */
    @JvmField val rvCategories: RecyclerView = rvcatlist
    @JvmField val selectedCategoryText: TextView = selectcatid
    @JvmField val tvCategoryHint: TextView = selectsubcattv
    @JvmField val tvSubCategoryName: TextView = tvsubcat
    /**
     * tvDescription is the selectcat view, which is distinct from selectedCategoryText
     * (selectcatid) and from tvCategoryHint (selectsubcattv).
     */
    @JvmField val tvDescription: TextView = selectcat

    // The details form with its text hints and the font list.
    @JvmField val detailLayout: LinearLayout = edllroot
    @JvmField val hintRecycler: RecyclerView = rvedithint
    @JvmField val fontRecycler: RecyclerView = rvfont
    @JvmField val fontTitle: TextView = selectfontid

    @JvmField val scrollView: NestedScrollView = nestedscrollID
    /**
     * loadingLayout is the ProgressBar progressid itself, not a layout around it, so showing or
     * hiding it toggles only the bar.
     */
    @JvmField val loadingLayout: ProgressBar = progressid
}
