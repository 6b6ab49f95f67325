/*
 * Creates, on each invoke, one of the main screen's helper objects, chosen by the constructor's id
 * and built around the same MainActivity. Ids 0 to 4 construct the pager adapter, the update
 * manager, the holders and the tab highlighter. Any other id inflates activity_main and builds a
 * HomeBinding from it. That build looks up each required view in a fixed order and throws a
 * NullPointerException naming the first one missing, so a layout change fails at inflation rather
 * than at a later click. Nothing is cached here, so two calls to invoke yield two separate
 * objects.
 */
package app.callbacks3

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager2.widget.ViewPager2
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.ui.InAppUpdateManager
import app.ui.editor.HomeBinding
import app.ui2.FragmentListPagerAdapter as MainPagerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity

/**
 * Being a Function0 lets an instance serve as a no-argument initializer. The return type is Any?,
 * so callers must cast the result to the type their id produces.
 */
internal class MainLazyFactory(private val activity: MainActivity, private val id: Int) :
    kotlin.jvm.functions.Function0<Any?> {
    override operator fun invoke(): Any? {
        return when (id) {
            // The adapter starts with a new, empty ArrayList as its fragment list.
            0 -> MainPagerAdapter(activity).apply { fragments = arrayListOf() }
            1 -> InAppUpdateManager(activity)
            2 -> MainActivityHolder(activity)
            // activity.binding is read when the highlighter is constructed, not when it is used.
            3 -> BottomTabHighlighter(activity.binding)
            4 -> ActivityHolder(activity)
            else -> {
                // Inflating with a null parent and attachToRoot false returns the layout's own
                // root, detached, with no parent layout params applied.
                val root = activity.layoutInflater.inflate(LayoutRes.activity_main, null, false)
                // Builds the exception reported for the first view the layout lacks
                fun missingView(viewId: Int) = java.lang.NullPointerException(
                    "Missing required view with ID: " + root.getResources().getResourceName(viewId)
                )
                // Every lookup below follows the same rule: a null result throws at once. If two
                // views are absent, only the earlier one in this order is reported.
                val addfab = ResourceIds.addfab.let { root.findViewById<ExtendedFloatingActionButton>(it) }
                    ?: throw missingView(ResourceIds.addfab)
                val bannerAdViewHome = ResourceIds.bannerAdViewHome.let { root.findViewById<FrameLayout>(it) }
                    ?: throw missingView(ResourceIds.bannerAdViewHome)
                val clSearchView = ResourceIds.clSearchView.let { root.findViewById<ImageView>(it) }
                    ?: throw missingView(ResourceIds.clSearchView)
                val clnewBottomMenu = ResourceIds.clnewBottomMenu.let { root.findViewById<LinearLayout>(it) }
                    ?: throw missingView(ResourceIds.clnewBottomMenu)
                val fragmentContainer = ResourceIds.fragmentContainer.let { root.findViewById<FragmentContainerView>(it) }
                    ?: throw missingView(ResourceIds.fragmentContainer)
                val frameHideSizeContainer = ResourceIds.frameHideSizeContainer.let { root.findViewById<FrameLayout>(it) }
                    ?: throw missingView(ResourceIds.frameHideSizeContainer)
                val frameSettingContainer = ResourceIds.frameSettingContainer.let { root.findViewById<FrameLayout>(it) }
                    ?: throw missingView(ResourceIds.frameSettingContainer)
                val frameSizeContainer = ResourceIds.frameSizeContainer.let { root.findViewById<FrameLayout>(it) }
                    ?: throw missingView(ResourceIds.frameSizeContainer)
                // Group and Guideline are looked up and checked the same way as the other views,
                // because findViewById finds them as children of the root like any other view.
                val groupCreation = ResourceIds.groupCreation.let { root.findViewById<Group>(it) }
                    ?: throw missingView(ResourceIds.groupCreation)
                val groupTemplate = ResourceIds.groupTemplate.let { root.findViewById<Group>(it) }
                    ?: throw missingView(ResourceIds.groupTemplate)
                val groupTrending = ResourceIds.groupTrending.let { root.findViewById<Group>(it) }
                    ?: throw missingView(ResourceIds.groupTrending)
                val groupVideo = ResourceIds.groupVideo.let { root.findViewById<Group>(it) }
                    ?: throw missingView(ResourceIds.groupVideo)
                val guideline16 = ResourceIds.guideline16.let { root.findViewById<Guideline>(it) }
                    ?: throw missingView(ResourceIds.guideline16)
                // The type argument only fixes the declared type. If the view at this id has a
                // different class, using it throws ClassCastException rather than the missing-view
                // error.
                val imageView12 = ResourceIds.imageView12.let { root.findViewById<ConstraintLayout>(it) }
                    ?: throw missingView(ResourceIds.imageView12)
                val imageView13 = ResourceIds.imageView13.let { root.findViewById<ConstraintLayout>(it) }
                    ?: throw missingView(ResourceIds.imageView13)
                val imageView14 = ResourceIds.imageView14.let { root.findViewById<ConstraintLayout>(it) }
                    ?: throw missingView(ResourceIds.imageView14)
                val imageView15 = ResourceIds.imageView15.let { root.findViewById<ImageView>(it) }
                    ?: throw missingView(ResourceIds.imageView15)
                val imageView16 = ResourceIds.imageView16.let { root.findViewById<ImageView>(it) }
                    ?: throw missingView(ResourceIds.imageView16)
                val imageView70 = ResourceIds.imageView70.let { root.findViewById<ImageView>(it) }
                    ?: throw missingView(ResourceIds.imageView70)
                val imageView71 = ResourceIds.imageView71.let { root.findViewById<ImageView>(it) }
                    ?: throw missingView(ResourceIds.imageView71)
                val imageview67 = ResourceIds.imageview67.let { root.findViewById<ImageView>(it) }
                    ?: throw missingView(ResourceIds.imageview67)
                val imgSubscription = ResourceIds.imgSubscription.let { root.findViewById<ImageView>(it) }
                    ?: throw missingView(ResourceIds.imgSubscription)
                val ivPremium = ResourceIds.ivPremium.let { root.findViewById<ImageView>(it) }
                    ?: throw missingView(ResourceIds.ivPremium)
                val ivSetting = ResourceIds.ivSetting.let { root.findViewById<ImageView>(it) }
                    ?: throw missingView(ResourceIds.ivSetting)
                val lottieKing = ResourceIds.lottieKing.let { root.findViewById<LottieAnimationView>(it) }
                    ?: throw missingView(ResourceIds.lottieKing)
                val mConstraintTool = ResourceIds.mConstraintTool.let { root.findViewById<ConstraintLayout>(it) }
                    ?: throw missingView(ResourceIds.mConstraintTool)
                val mainImg = ResourceIds.mainImg.let { root.findViewById<ImageView>(it) }
                    ?: throw missingView(ResourceIds.mainImg)
                // The root is cast rather than looked up, so activity_main must have a
                // ConstraintLayout as its top view. The same reference is passed twice to
                // HomeBinding below.
                val rootLayout = root as ConstraintLayout
                // Optional view, may be absent
                val pressthumbid = ResourceIds.pressthumbid.let { root.findViewById<ImageView>(it) }
                val relativepremium = ResourceIds.relativepremium.let { root.findViewById<RelativeLayout>(it) }
                    ?: throw missingView(ResourceIds.relativepremium)
                val statusBarView = ResourceIds.statusBarView.let { root.findViewById<View>(it) }
                    ?: throw missingView(ResourceIds.statusBarView)
                val textView6 = ResourceIds.textView6.let { root.findViewById<TextView>(it) }
                    ?: throw missingView(ResourceIds.textView6)
                val textView7 = ResourceIds.textView7.let { root.findViewById<TextView>(it) }
                    ?: throw missingView(ResourceIds.textView7)
                val textView8 = ResourceIds.textView8.let { root.findViewById<TextView>(it) }
                    ?: throw missingView(ResourceIds.textView8)
                val textView9 = ResourceIds.textView9.let { root.findViewById<TextView>(it) }
                    ?: throw missingView(ResourceIds.textView9)
                val txtAppName = ResourceIds.txtAppName.let { root.findViewById<TextView>(it) }
                // This is the same check as missingView, written out inline; the message text is
                // identical.
                if (txtAppName == null) {
                    val prefix = "Missing required view with ID: "
                    val message = prefix + root.getResources().getResourceName(ResourceIds.txtAppName)
                    throw java.lang.NullPointerException(message)
                }
                val vAnd15StatusBar = ResourceIds.vAnd15StatusBar.let { root.findViewById<View>(it) }
                    ?: throw missingView(ResourceIds.vAnd15StatusBar)
                val view13 = ResourceIds.view13.let { root.findViewById<View>(it) }
                    ?: throw missingView(ResourceIds.view13)
                val view21 = ResourceIds.view21.let { root.findViewById<ImageView>(it) }
                    ?: throw missingView(ResourceIds.view21)
                // The view pager is looked up last, and its lookup ends the chain. When it is
                // found, the HomeBinding becomes the result of invoke.
                ResourceIds.viewPager
                    .let { root.findViewById<ViewPager2>(it) }
                    ?.let {
                        // The argument order must match HomeBinding's constructor exactly.
                        // rootLayout fills both the first and the eighteenth slot, and the pager
                        // goes last as it.
                        HomeBinding(
                            rootLayout,
                            addfab,
                            bannerAdViewHome,
                            fragmentContainer,
                            frameHideSizeContainer,
                            frameSettingContainer,
                            frameSizeContainer,
                            imageView12,
                            imageView13,
                            imageView14,
                            imageView15,
                            imageView16,
                            imageView70,
                            imageView71,
                            imageview67,
                            imgSubscription,
                            lottieKing,
                            rootLayout,
                            pressthumbid,
                            relativepremium,
                            statusBarView,
                            textView6,
                            textView7,
                            textView8,
                            textView9,
                            vAnd15StatusBar,
                            view13,
                            view21,
                            it
                        )
                    }
                    ?: run {
                        // This runs only when no ViewPager2 has the viewPager id. Throwing here
                        // keeps the branch's result non-null.
                        val prefix = "Missing required view with ID: "
                        val message = prefix + root.getResources().getResourceName(ResourceIds.viewPager)
                        throw java.lang.NullPointerException(message)
                    }
            }
        }
    }
}
