/*
 * Holds only the generated-logo row binding; reading binding before it is assigned throws
 * UninitializedPropertyAccessException, so assign it straight after construction.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.databinding.RvLogoItemsBinding

/**
 * Row of one generated logo (CategoryAdapter kind 2); [binding] holds its views and is set right after
 * construction.
 */
class LogoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: RvLogoItemsBinding
}
