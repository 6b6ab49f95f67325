/*
 * Glide loads the image asynchronously, tied to the view's context, and shows the placeholder
 * until the load completes.
 */
package app.extensions

import android.widget.ImageView
import com.brirevio.design.digital.businessadsmaker.R
import com.bumptech.glide.Glide

/**
 * Loads a template preview (thumbnail URL or path) into this view, with the same placeholder the
 * home rows use for their category icons.
 */
fun ImageView.preview(url: String) {
    Glide.with(context)
        .load(url)
        .placeholder(R.drawable.bg_background_item_icon_new)
        .into(this)
}
