/*
 * Shows the yearly category rows of MoreCategoryActivity, mixing plain content cards with
 * native-ad cards. getItemViewType marks any entry named A:D as type 3; onCreateViewHolder builds
 * an ad holder for that type and a PlainRowHolder for the rest, and onBindViewHolder fills only
 * content rows. A card tap runs CategoryClickAction2 in mode 0 for that row's position.
 */
package app.ui2

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import ads.nativead.ContextViewModel
import app.ads2.NativeAdManager
import com.brirevio.design.digital.businessadsmaker.databinding.LayoutNativeAdRcvBinding as TabLayout2
import app.core.TaggedDispatcher
import remote.RemoteAdSource
import com.google.android.material.card.MaterialCardView
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.MoreCategoryActivity
import com.brirevio.design.digital.businessadsmaker.model.YearlyDataModel
import com.bumptech.glide.Glide
import app.utils2.hide
import app.utils2.setSafeClick
import app.utils2.show
import app.utils.AppUtils
import viewmodel.NativeAdViewModel

class MoreCategoryAdapter(
    private val activity: MoreCategoryActivity,
    private val viewModelNative: NativeAdViewModel,
    val mContext: MoreCategoryActivity,
    val mList: ArrayList<YearlyDataModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val list = arrayListOf<Any>()

    /**
     * Both ad sources are created on first use and then shared by every ad holder this adapter
     * creates.
     */
    val primaryFactory by lazy {
        RemoteAdSource(
        )
    }
    private val secondaryFactory by lazy {
        ContextViewModel(mContext)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Also called from onBindViewHolder, so a row may log more than once per layout pass.
     */
    override fun getItemViewType(position: Int): Int {
        Log.d("TAG", "getItemViewType: $position--> ${mList[position].name}")
        return if(mList[position].name == "A:D"){
            3
        }else{
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Ad rows bind nothing here: their content arrives through the observers set up in
        // onCreateViewHolder.
        if(getItemViewType(position) == 3){

        }else {
            val item = mList[position]
            holder.itemView.findViewById<TextView>(R.id.tvDateName).text = mList[position].name
            holder.itemView.findViewById<TextView>(R.id.tvSubCategoryName).text =
                mList[position].yearlyName
            // The name view is marked selected, which a TextView needs for marquee scrolling.
            holder.itemView.findViewById<TextView>(R.id.tvSubCategoryName).isSelected =
                true
            // The check ignores case, so Video and VIDEO also show the icon.
            if (mList[position].type.lowercase() == "video") {
                holder.itemView.findViewById<View>(R.id.iv_video_icon).show()
            } else {
                holder.itemView.findViewById<View>(R.id.iv_video_icon).hide()
            }

            Glide.with(mContext)
                .load(mList[position].icon)
                .into(holder.itemView.findViewById<ImageView>(R.id.ivSubCategoryImage))

            holder.itemView.findViewById<CardView>(R.id.cardView2)
                .setCardBackgroundColor(mList[position].backgroundColor)

            holder.itemView.findViewById<View>(R.id.cardView2).setSafeClick(
                CategoryClickAction2(this, position, 0)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == 3){

            val binding = TabLayout2.inflate(mContext.layoutInflater)
            val holder = GridHolder(binding.root as MaterialCardView)
            holder.binding = binding
            // Each ad holder created with ads enabled resets the view model's dispatcher and
            // screen and adds two observers tied to the activity's lifecycle; they pass the ad and
            // the ad state to AdGridCallback in modes 0 and 1 for this holder.
            if(AppUtils.isAdsEnabled && AppUtils.isNativeAdEnabled){
                viewModelNative.setDispatcher(TaggedDispatcher(primaryFactory,secondaryFactory),mContext)
                viewModelNative.setScreen("VIEWACTIVITY",NativeAdManager.defaultTag)
                viewModelNative.nativeAdLiveData.observe(activity,Observer { AdGridCallback(holder, 0).invoke(it) })

                viewModelNative.nativeAdStateLiveData.observe(activity,Observer { AdGridCallback(holder, 1).invoke(it) })



            }else{
                // With either flag off, the native ad grid is hidden and no observer is added.
                binding.adNativeGrid.visibility = View.GONE
            }


            holder
        }else {

            val view =
                LayoutInflater.from(mContext).inflate(
                    R.layout.item_more_category_list,
                    parent,
                    false
                )
            PlainRowHolder(view)
        }
    }


}
