/*
 * Shows a grid of GraphicModel thumbnails through ListAdapter, with the first row doubling as an
 * import tile. onCreateViewHolder inflates item_graphic_layout and wraps it in
 * GraphicPickerHolder; onBindViewHolder rebinds from the holder's own view, loads the thumbnail
 * with Glide and picks the lock and premium badges from the model's subType. Clicks go to the
 * ColorChangeListener and long clicks to onLongClick. The diff callback treats graphics with the
 * same image as identical.
 */
package app.ui2

import com.brirevio.design.digital.businessadsmaker.databinding.ItemGraphicLayoutBinding
import app.listeners.ColorChangeListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import app.config.AppConfig
import app.utils2.hide
import app.utils2.logD
import app.utils2.setSafeClick
import app.utils2.show

class GraphicAdapter(
    val context: Context,
    private val padding: Int,
    val onItemClick: ColorChangeListener,
    val onLongClick: (Any?) -> Unit // Long click listener
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {


    /**
     * Reassigned by every onCreateViewHolder call, so it holds the most recently inflated row;
     * onBindViewHolder binds through the holder's own row instead.
     */
    lateinit var binding: ItemGraphicLayoutBinding
    private val category: String = "Graphics"
    private val useCenterCrop: Boolean = true

    var enabled = true

    /** [enabled] under the name the recent-art screen uses. */
    @set:JvmName("setIsEnabled")
    var isEnabled: Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    /** Shows [list]; a copy is submitted so the differ always sees a new list. */
    fun setItems(list: List<Any>) = submitList(ArrayList(list))




    /**
     * Every item at position is cast to GraphicModel, so submitting any other type throws at bind
     * time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GraphicPickerHolder
        val binding = ItemGraphicLayoutBinding.bind(holder.itemView)
        val graphicModel = getItem(position) as GraphicModel

        val image_src = graphicModel.image
        // An empty thumb_image falls back to the full image: thumb "" with image a.png loads
        // a.png.
        val thumb_image = if (graphicModel.thumb_image != "") graphicModel.thumb_image else image_src
        val imageView = binding.imageView
        val fixedPadding = padding
        val centerCropEnabled = useCenterCrop

        // Row 0 gets the import background, and its click is sent to onChangeClick.
        if (position == 0) {
            imageView.background = ContextCompat.getDrawable(context, R.drawable.ic_import_new)

            if (centerCropEnabled) {
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setPadding(0, 0, 0, 0)
            } else {
                imageView.setPadding(fixedPadding, fixedPadding, fixedPadding, fixedPadding)
            }

            Glide.with(imageView.context)
                .load(R.drawable.ic_import_new)

            imageView.setSafeClick{
                onItemClick.onChangeClick()
            }
        }



        // Adjust padding and scale type
        if (category == "Graphics") {
            if (centerCropEnabled) {
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setPadding(0, 0, 0, 0)
            } else {
                imageView.setPadding(fixedPadding, fixedPadding, fixedPadding, fixedPadding)
            }

        } else {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.imageLayout)
            constraintSet.setDimensionRatio(imageView.id, if (graphicModel.size == "") "1:1" else graphicModel.size)
            constraintSet.applyTo(binding.imageLayout)
        }

        // Bind image and manage lock icon
        when(graphicModel.subType.ordinal){
            2 ->{
                binding.premiumIcon.hide()
                binding.lockLayout.hide()
                Glide.with(imageView.context)
                    .load(thumb_image)
                    .listener(GlideLoadListener(binding, 0))
                    .into(imageView)

            }

            1 ->{
                Glide.with(imageView.context)
                    .load(thumb_image)
                    .listener(GlideLoadListener(binding, 1))
                    .into(imageView)


            }

            else -> {
                binding.premiumIcon.hide()
                binding.lockLayout.show()
                binding.adCount.text = graphicModel.numOfAds.toString()

                Glide.with(imageView.context)
                    .load(thumb_image)
                    .listener(GlideLoadListener(binding, 2))
                    .into(imageView)
            }
        }

        // Set item click listener
        imageView.setSafeClick{
          onItemClick.onClick(position,graphicModel)
        }

        // Set item long click listener
        imageView.setOnLongClickListener{
            onLongClick.invoke(graphicModel)
            true
        }


        // For non-subscribers, row 0 shows the premium badge only once the list holds at least
        // four items: with three items it is hidden, with four it shows. This runs after the
        // subType branch, so it overrides what that branch set for row 0.
        if(position == 0){
            if(!AppConfig.isSubscribed){

                logD("Current Pos: ${currentList.size}")
                if(currentList.size >= 4){
                    binding.premiumIcon.show()
                }else{
                    binding.premiumIcon.hide()
                }

            }


        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemView: View = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.item_graphic_layout,
            null,
            false
        )
        // The binding field is overwritten here; onBindViewHolder does not read it.
        binding = ItemGraphicLayoutBinding.bind(itemView)
        // The holder is built from the root cast to ConstraintLayout, so the layout's root must be
        // a ConstraintLayout.
        return GraphicPickerHolder(binding.root as ConstraintLayout)
    }


    companion object {


        /**
         * Both checks compare GraphicModels by image alone, so a model whose thumbnail, subType or
         * ad count changes while image stays the same is not rebound by the differ; other items
         * fall back to equals.
         */
        val diffCallback = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                return if (oldItem is GraphicModel && newItem is GraphicModel) {
                    oldItem.image == newItem.image

                } else {
                    oldItem == newItem
                }
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                return if (oldItem is GraphicModel && newItem is GraphicModel) {
                    oldItem.image == newItem.image
                } else {
                    oldItem == newItem
                }
            }
        }
    }





}
