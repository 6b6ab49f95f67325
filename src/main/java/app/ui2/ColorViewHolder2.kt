/*
 * Looks up a color swatch row's card, image and selection marker once, when the holder is built;
 * because the fields are non-null, a missing id throws NullPointerException there.
 */
package app.ui2

import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.resources2.ResourceIds

class ColorViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
    val colorCard: CardView = view.findViewById(ResourceIds.imgColor)
    val colorImage: ImageView = view.findViewById(ResourceIds.colorImage)
    val selection: ImageView = view.findViewById(ResourceIds.selection)
}
