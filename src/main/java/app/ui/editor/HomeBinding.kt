package app.ui.editor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/**
 * Views of layout activity_main (the home shell). The constructor takes the views in the order
 * MainLazyFactory looks them up; the screens and their handlers read some of them under the names
 * of their role (tab buttons, tab icons and labels, overlay, premium views), given below.
 */
class HomeBinding(
    val rootView: ConstraintLayout,
    val addfab: ExtendedFloatingActionButton,
    val bannerAdViewHome: FrameLayout,
    val fragmentContainer: FragmentContainerView,
    val frameHideSizeContainer: FrameLayout,
    val frameSettingContainer: FrameLayout,
    val frameSizeContainer: FrameLayout,
    val imageView12: ConstraintLayout,
    val imageView13: ConstraintLayout,
    val imageView14: ConstraintLayout,
    val imageView15: ImageView,
    val imageView16: ImageView,
    val imageView70: ImageView,
    val imageView71: ImageView,
    val imageview67: ImageView,
    val imgSubscription: ImageView,
    val lottieKing: LottieAnimationView,
    val mainSettingCon: ConstraintLayout,
    val pressthumbid: ImageView?,
    val relativepremium: RelativeLayout,
    val statusBarView: View,
    val textView6: TextView,
    val textView7: TextView,
    val textView8: TextView,
    val textView9: TextView,
    val vAnd15StatusBar: View,
    val view13: View,
    val view21: ImageView,
    val viewPager: ViewPager2,
) {
    val root: ConstraintLayout get() = rootView

    // Bottom tabs: the three tab buttons, their icons and labels (BottomTabHighlighter).
    val imageButton: ConstraintLayout get() = imageView12
    val videoButton: ConstraintLayout get() = imageView13
    val creationButton: ConstraintLayout get() = imageView14
    val imgHome: ImageView get() = imageView15
    val imgVideo: ImageView get() = imageView16
    val imgCreation: ImageView get() = imageView70
    val imgSetting: ImageView get() = imageView71
    val txtHome: TextView get() = textView6
    val txtVideo: TextView get() = textView7
    val txtCreation: TextView get() = textView8
    val txtSetting: TextView get() = textView9

    // The panel container laid over home (the custom-size panel); taps on the lists are ignored
    // while it shows, and back closes it first.
    val overlayContainer: FrameLayout get() = frameSizeContainer
    val overlayFrame: FrameLayout get() = frameSizeContainer
    val frameLayout: FrameLayout get() = frameSizeContainer

    // The add button and the menu it opens (tag "open" while the menu shows).
    val menuToggle: ExtendedFloatingActionButton get() = addfab
    val menuLayout: FrameLayout get() = frameSettingContainer

    // Header and premium views; subscribers see none of the premium ones.
    val header: View get() = statusBarView
    val headerButton: ImageView get() = view21
    val upgradeButton: LottieAnimationView get() = lottieKing
    val lottieView: LottieAnimationView get() = lottieKing
    val premiumIcon: ImageView get() = imageview67
    val premiumButton: ImageView get() = imgSubscription
    val premiumBanner: RelativeLayout get() = relativepremium

    // The flashing thumbnail on the video tab until the tab was opened once.
    val videoThumb: ImageView? get() = pressthumbid

    // The bar the window insets pad, as on the other screens.
    val bottomBar: View get() = vAnd15StatusBar

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): HomeBinding {
            val view = inflater.inflate(LayoutRes.activity_main, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds an inflated activity_main; a missing required view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): HomeBinding {
            fun <T : View> req(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val root = view as ConstraintLayout
            return HomeBinding(
                root,
                req(ResourceIds.addfab),
                req(ResourceIds.bannerAdViewHome),
                req(ResourceIds.fragmentContainer),
                req(ResourceIds.frameHideSizeContainer),
                req(ResourceIds.frameSettingContainer),
                req(ResourceIds.frameSizeContainer),
                req(ResourceIds.imageView12),
                req(ResourceIds.imageView13),
                req(ResourceIds.imageView14),
                req(ResourceIds.imageView15),
                req(ResourceIds.imageView16),
                req(ResourceIds.imageView70),
                req(ResourceIds.imageView71),
                req(ResourceIds.imageview67),
                req(ResourceIds.imgSubscription),
                req(ResourceIds.lottieKing),
                root,
                ViewBindings.findChildViewById(view, ResourceIds.pressthumbid),
                req(ResourceIds.relativepremium),
                req(ResourceIds.statusBarView),
                req(ResourceIds.textView6),
                req(ResourceIds.textView7),
                req(ResourceIds.textView8),
                req(ResourceIds.textView9),
                req(ResourceIds.vAnd15StatusBar),
                req(ResourceIds.view13),
                req(ResourceIds.view21),
                req(ResourceIds.viewPager),
            )
        }
    }
}
