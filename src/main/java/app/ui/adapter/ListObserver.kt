/*
 * Backs an adapter's selected index as a delegated property: reads return the stored value, and
 * each write stores the new value and then asks the owning adapter to redraw. Only Int old and new
 * values cause redraws; a null owner or one of an unlisted type just keeps the value. The
 * AnimationAdapter case redraws the whole list, while the other listed adapters redraw the old row
 * and the new one.
 */
package app.ui.adapter

import app.gallery.adapters.AlbumAdapter
import app.gallery.adapters.ImageAdapter
import app.ui2.AdsAdapter
import app.ui2.SubCategoryAdapter
import app.ui2.TagAdapter
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Observable selected position; after each change the [owner] adapter refreshes the affected items.
 */
class ListObserver<T>(
    value: T,
    private val owner: Any? = null,
) : ReadWriteProperty<Any?, T> {
    private var value = value

    /**
     * Selection observers created with only their adapter start at -1, nothing selected, like the
     * adapters that pass -1 explicitly.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(owner: Any?) : this(-1 as T, owner)

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>,
    ): T = value

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T,
    ) {
        // The old index is kept before overwriting because the previously selected row was bound
        // with the old selection and must be redrawn to drop it.
        val oldVal = this.value
        this.value = value
        when (owner) {
            is AnimationAdapter -> {
                // Example with five rows: setting 4 redraws everything, while -1 or 5 stores the
                // value and redraws nothing, so the previously selected row keeps its last
                // binding.
                if (value is Int && oldVal is Int && value >= 0 && value < owner.currentList.size) {
                    owner.notifyDataSetChanged()
                }
            }

            is ColorAdapter -> {
                if (value is Int && oldVal is Int) {
                    // The old row is notified without a range check, the new one only within 0
                    // until currentList.size. With ten rows, 3 to 7 redraws rows 3 and 7, 7 to 12
                    // redraws only row 7, and 3 to 3 notifies row 3 twice.
                    owner.notifyItemChanged(oldVal)
                    if (value >= 0 && value < owner.currentList.size) owner.notifyItemChanged(value)
                }
            }

            is TextEffectAdapter -> {
                if (value is Int && oldVal is Int) {
                    owner.notifyItemChanged(oldVal)
                    if (value >= 0 && value < owner.currentList.size) owner.notifyItemChanged(value)
                }
            }

            is FontAdapter -> {
                if (value is Int && oldVal is Int) {
                    owner.notifyItemChanged(oldVal)
                    if (value >= 0 && value < owner.currentList.size) owner.notifyItemChanged(value)
                }
            }

            is SimpleColorAdapter -> {
                if (value is Int && oldVal is Int) {
                    owner.notifyItemChanged(oldVal)
                    if (value >= 0 && value < owner.currentList.size) owner.notifyItemChanged(value)
                }
            }

            is AdsAdapter -> {
                // AdsAdapter, TagAdapter, SubCategoryAdapter, AlbumAdapter and ImageAdapter follow
                // the same rule: the old row always, the new row if in range.
                if (value is Int && oldVal is Int) {
                    owner.notifyItemChanged(oldVal)
                    if (value >= 0 && value < owner.currentList.size) {
                        owner.notifyItemChanged(value)
                    }
                }
            }

            is TagAdapter -> {
                if (value is Int && oldVal is Int) {
                    owner.notifyItemChanged(oldVal)
                    if (value >= 0 && value < owner.currentList.size) {
                        owner.notifyItemChanged(value)
                    }
                }
            }

            is SubCategoryAdapter -> {
                if (value is Int && oldVal is Int) {
                    owner.notifyItemChanged(oldVal)
                    if (value >= 0 && value < owner.currentList.size) {
                        owner.notifyItemChanged(value)
                    }
                }
            }

            is AlbumAdapter -> {
                if (value is Int && oldVal is Int) {
                    owner.notifyItemChanged(oldVal)
                    if (value >= 0 && value < owner.currentList.size) {
                        owner.notifyItemChanged(value)
                    }
                }
            }

            is ImageAdapter -> {
                if (value is Int && oldVal is Int) {
                    owner.notifyItemChanged(oldVal)
                    if (value >= 0 && value < owner.currentList.size) {
                        owner.notifyItemChanged(value)
                    }
                }
            }
        }
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
