package app.adapter

import app.scroll.BaseViewHolder
import com.brirevio.design.digital.businessadsmaker.databinding.EyeHolderLayoutBinding

/** Row holder of [EyeAdapter]; keeps the row's binding. */
class EyeHolder(val binding: EyeHolderLayoutBinding) : BaseViewHolder(binding.root)
