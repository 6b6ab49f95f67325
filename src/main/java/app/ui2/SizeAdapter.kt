/*
 * Shows a list of sizes. In each row, the image box is reshaped to the item's ratio and the name,
 * dimension and logo are filled in. onCreateViewHolder inflates a row, checks that its children
 * exist and stores a BindingHolder on the row under the constraintLayout7 tag. onBindViewHolder
 * reads that tag back, so every row must come from onCreateViewHolder. Row clicks go to
 * DispatchLambda with code 23, and filtering is handed to a SuggestionFilter built on this
 * adapter.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView

import androidx.recyclerview.widget.ListAdapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.creation.SizeFragmentAction
import views.ViewFinder
import com.brirevio.design.digital.businessadsmaker.R
import app.sizing.DispatchLambda
import app.ui.adapter.DiffCallback
import app.ui.filter.SuggestionFilter
import app.utils2.ViewUtils
import ads.client.BindingHolder
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.model.SizeModel
import java.util.ArrayList

class SizeAdapter(
    context: Context,
    sizes: ArrayList<SizeModel>,
    clickListener: SizeFragmentAction,
    filterListener: SizeFragmentAction
) : ListAdapter<SizeModel, RecyclerView.ViewHolder>(sizeDiffCallback), Filterable {
    /**
     * sizes holds the list given at construction. The rows themselves are read with getItem, which
     * returns items from the list submitted to ListAdapter.
     */
    val context: Context = context
    val sizes: ArrayList<SizeModel> = sizes
    val clickListener: SizeFragmentAction
    val filterListener: SizeFragmentAction

    @JvmField
    var sizeSelected: Boolean = false

    /** Busy flag of the size list; TaskRunnable kind 1 clears it. */
    @JvmField
    var isBusy: Boolean = false

    init {
        this.clickListener = clickListener
        this.filterListener = filterListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as SizeModel
        val binding = holder.itemView.getTag(R.id.constraintLayout7) as BindingHolder
        val constraintSet = ConstraintSet()
        // The constraints are copied, changed and applied back, so only logoBackImage's dimension
        // ratio changes. item.size must be a ratio string that ConstraintSet accepts, such as
        // "16:9".
        constraintSet.clone(binding.containerLayout as ConstraintLayout)
        constraintSet.setDimensionRatio(
            (binding.logoBackImage as ImageView).getId(),
            item.size
        )
        constraintSet.applyTo(binding.containerLayout as ConstraintLayout)

        // Every view here is reached through the binding stored on the holder's own row view.
        Glide.with(context).load(item.logo).into(binding.logoImage as ImageView)
        (binding.nameText as TextView).setText(item.name)
        (binding.sizeText as TextView).setText(item.dimension)

        // A new listener is attached on each bind, so a recycled row's click carries its current
        // item.
        ViewUtils.setClickListener(
            binding.mainView as ConstraintLayout,
            DispatchLambda(23, item, this)
        )
    }

    override fun getFilter(): Filter {
        return SuggestionFilter(this)
    }

    /**
     * Holds only the most recently created row's holder. Binding reads each row's own tag instead.
     */
    lateinit var binding: BindingHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated without a parent, so the layout_ params on the XML root are not
        // applied.
        val view = LayoutInflater.from(context).inflate(R.layout.item_layout_size, null, false)
        // Every child of the item layout is required; the first missing one is reported
        val bindView = { id: Int ->
            ViewFinder.findChildView(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val containerLayout = bindView(R.id.constraintLayout7) as ConstraintLayout
        val logoImage = bindView(R.id.iv_image_logo) as ImageView
        val logoBackImage = bindView(R.id.iv_image_logo_back) as ImageView
        val rootLayout = view as ConstraintLayout
        val nameText = bindView(R.id.tvName) as TextView
        val sizeText = bindView(R.id.tvSize) as TextView
        // rootLayout is passed both as root and as mainView, so the click set in onBindViewHolder
        // covers the whole row.
        this.binding = BindingHolder(
            rootLayout,
            containerLayout,
            logoImage,
            logoBackImage,
            rootLayout,
            nameText,
            sizeText
        )
        view.setTag(R.id.constraintLayout7, binding)
        return SizeViewHolder(binding.root as ConstraintLayout)
    }

    companion object {
        val sizeDiffCallback = DiffCallback<SizeModel>(13)
    }
}
