package app.subscription

import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import android.view.ViewGroup
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct

/**
 * Pager adapter that shows the six layer drawables as an endlessly repeating carousel for the
 * subscription screen.
 */
class SubscriptionSlideAdapter(@JvmField val activity: NewForYearSubAct) : PagerAdapter() {
    @JvmField
    val layerResIds = listOf(
        DrawableIds.layer_one,
        DrawableIds.layer_two,
        DrawableIds.layer_three,
        DrawableIds.layer_four,
        DrawableIds.layer_five,
        DrawableIds.layer_six
    )

    // Page count: effectively unbounded, so the slides repeat endlessly.
    override fun getCount(): Int = Int.MAX_VALUE

    // Whether the page view belongs to the given key object.
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    // Creates the page view for a position and adds it to the pager.
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with attachToRoot false because the view is added to the pager explicitly
        // below.
        val itemView = LayoutInflater.from(activity).inflate(LayoutRes.vp_item_subscription_slide, container, false)
        val ivImage = ResourceIds.ivImage
        // A layout without ivImage fails here with the resource name in the message rather than
        // later on a null view.
        val imageView = ViewBindings.findChildViewById<ImageView>(itemView, ivImage)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(ivImage))
        val layout = itemView as ConstraintLayout
        // Position wraps over the six layers, so position 7 shows layer_two (7 % 6 = 1).
        imageView.setImageResource(layerResIds[position % layerResIds.size])
        container.addView(layout)
        return layout
    }

    // Removes the page view from the pager.
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Expects the same view that the page-creation method returned as its key.
        container.removeView(obj as View)
    }
}
