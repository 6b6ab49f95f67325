/*
 * Holds a single lateinit view. Reading relative before CategoryAdapter sets it throws
 * UninitializedPropertyAccessException.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.RelativeLayout

/**
 * The view of layout rv_logo_items a logo row draws into: [relative], the layer that gets the
 * logo's background, stickers and lock badge. Set by CategoryAdapter once it has found it.
 */
class RvLogoItemsBinding {
    lateinit var relative: RelativeLayout
}
