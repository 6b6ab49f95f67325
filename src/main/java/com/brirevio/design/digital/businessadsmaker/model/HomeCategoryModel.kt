/*
 * Serializable home-screen category that groups optional image and sub-category lists under a
 * name, icon and pid, with a mutable selection flag.
 */
package com.brirevio.design.digital.businessadsmaker.model

import android.graphics.Color
import com.brirevio.design.digital.businessadsmaker.data.model.Image
import com.brirevio.design.digital.businessadsmaker.data.model.SubCategory
import java.io.Serializable

data class HomeCategoryModel(var name: String? = null, var icon: String? = "", val pid: Int = 0,
                             val list: ArrayList<Image>? = null,
                             val subCategoryList: ArrayList<SubCategory>? = null,
                             var isSelected: Boolean = false,
) : Serializable {
    /**
     * Declared in the body, so this field and the next two are left out of equals, hashCode, copy
     * and toString.
     */
    var backgroundColor: Int = Color.WHITE
    var ratio:String = "1:1"
    var mType:String = "Image"
}
