package app.scroll

import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the app's plain RecyclerView adapters, whose rows are BaseViewHolders.
 */
abstract class RecyclerAdapter : RecyclerView.Adapter<BaseViewHolder>()
