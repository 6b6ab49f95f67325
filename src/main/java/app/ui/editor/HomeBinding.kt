/*
 * Resolves every view of the home layout once, in bind, into constructor properties named after
 * their ids. During construction it then copies a second, role-named set of fields from those
 * properties, so both names always refer to one object. inflate builds the tree and optionally
 * attaches it, and bind throws on any missing required id with its resource name; only the video
 * thumbnail may be absent. The role fields are set in declaration order and never reassigned, so
 * they cannot drift from the id-named properties.
 */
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
    @JvmField val rootView: ConstraintLayout,
    @JvmField val addfab: ExtendedFloatingActionButton,
    @JvmField val bannerAdViewHome: FrameLayout,
    @JvmField val fragmentContainer: FragmentContainerView,
    @JvmField val frameHideSizeContainer: FrameLayout,
    @JvmField val frameSettingContainer: FrameLayout,
    @JvmField val frameSizeContainer: FrameLayout,
    @JvmField val imageView12: ConstraintLayout,
    @JvmField val imageView13: ConstraintLayout,
    @JvmField val imageView14: ConstraintLayout,
    @JvmField val imageView15: ImageView,
    @JvmField val imageView16: ImageView,
    @JvmField val imageView70: ImageView,
    @JvmField val imageView71: ImageView,
    @JvmField val imageview67: ImageView,
    @JvmField val imgSubscription: ImageView,
    @JvmField val lottieKing: LottieAnimationView,
    @JvmField val mainSettingCon: ConstraintLayout,
    @JvmField val pressthumbid: ImageView?,
    @JvmField val relativepremium: RelativeLayout,
    @JvmField val statusBarView: View,
    @JvmField val textView6: TextView,
    @JvmField val textView7: TextView,
    @JvmField val textView8: TextView,
    @JvmField val textView9: TextView,
    @JvmField val vAnd15StatusBar: View,
    @JvmField val view13: View,
    @JvmField val view21: ImageView,
    @JvmField val viewPager: ViewPager2,
) {
    /**
     * root and rootView are the same object; root matches the field name used by the other
     * bindings in this package.
     */
    @JvmField val root: ConstraintLayout = rootView

    // Bottom tabs: the three tab buttons, their icons and labels (BottomTabHighlighter).
    @JvmField val imageButton: ConstraintLayout = imageView12
    @JvmField val videoButton: ConstraintLayout = imageView13
    @JvmField val creationButton: ConstraintLayout = imageView14
    @JvmField val imgHome: ImageView = imageView15
    @JvmField val imgVideo: ImageView = imageView70
    @JvmField val imgCreation: ImageView = imageView71
    /**
     * imgSetting and txtSetting take imageview67 and textView9, a fourth icon and label with no
     * button field of their own here.
     */
    @JvmField val imgSetting: ImageView = imageview67
    @JvmField val txtHome: TextView = textView6
    @JvmField val txtVideo: TextView = textView7
    @JvmField val txtCreation: TextView = textView8
    @JvmField val txtSetting: TextView = textView9

    // The panel container laid over home (the custom-size panel); taps on the lists are ignored
    // while it shows, and back closes it first.
    @JvmField val overlayContainer: FrameLayout = frameSizeContainer
    /**
     * overlayContainer, overlayFrame, frameLayout and g all hold frameSizeContainer, so changing
     * content or visibility through any one affects the others.
     */
    @JvmField val overlayFrame: FrameLayout = frameSizeContainer
    @JvmField val frameLayout: FrameLayout = frameSizeContainer
    // The container the custom-size panel (SizeFragment) is placed in.
    @JvmField val g: FrameLayout = frameSizeContainer

    // The panel revealed with a circle from the bottom bar when the size panel closes, its close
    // icon, and the bottom bar the circle starts from.
    @JvmField val revealView: FrameLayout = frameHideSizeContainer
    /**
     * closeView and ivClose are both imageView16.
     */
    @JvmField val closeView: ImageView = imageView16
    @JvmField val ivClose: ImageView = imageView16
    /**
     * Found with findViewById on rootView instead of through req, so a missing clnewBottomMenu
     * does not get req's named error. anchorView is this same view.
     */
    @JvmField val bottomNavigation: View = rootView.findViewById(ResourceIds.clnewBottomMenu)
    @JvmField val anchorView: View = bottomNavigation

    // The add button and the menu it opens (tag "open" while the menu shows).
    @JvmField val menuToggle: ExtendedFloatingActionButton = addfab
    /**
     * menuLayout is frameSettingContainer, a different container from the size panel above.
     */
    @JvmField val menuLayout: FrameLayout = frameSettingContainer

    // Header and premium views; subscribers see none of the premium ones.
    @JvmField val header: View = statusBarView
    @JvmField val headerButton: View = view13
    @JvmField val upgradeButton: LottieAnimationView = lottieKing
    /**
     * upgradeButton and lottieView are both lottieKing.
     */
    @JvmField val lottieView: LottieAnimationView = lottieKing
    @JvmField val premiumIcon: ImageView = view21
    @JvmField val premiumButton: ImageView = imgSubscription
    @JvmField val premiumBanner: RelativeLayout = relativepremium

    // The flashing thumbnail on the video tab until the tab was opened once.
    @JvmField val videoThumb: ImageView? = pressthumbid

    // The bar the window insets pad, as on the other screens.
    @JvmField val bottomBar: View = vAnd15StatusBar

    companion object {
        /**
         * JvmOverloads also gives Java callers inflate(inflater) and inflate(inflater, parent),
         * with parent defaulting to null and attachToParent to false.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): HomeBinding {
            // attachToRoot stays false so inflate returns the layout's own root, which bind must
            // cast to ConstraintLayout. Passing parent still supplies layout params.
            val view = inflater.inflate(LayoutRes.activity_main, parent, false)
            // Attaching is done by hand here. With attachToParent true but no parent, the view is
            // simply left unattached.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds an inflated activity_main; a missing required view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): HomeBinding {
            // A local function that captures view, so each lookup searches the inflated tree and a
            // miss throws NullPointerException with the id's full resource name.
            fun <T : View> req(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
            val root = view as ConstraintLayout
            // Arguments must follow the constructor order exactly, since many share a type. root
            // is passed again for mainSettingCon. pressthumbid alone skips req, so videoThumb may
            // be null and callers must check it.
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
