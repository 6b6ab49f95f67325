/*
 * Read-only extension properties that give GalleryBindingBase's views the names used by the store
 * screen code; most getters forward to a binding property, while the two toolbar ones look up the
 * root by id.
 */
package com.brirevio.design.digital.businessadsmaker.stores

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.resources2.ResourceIds
import app.ui.editor.GalleryBindingBase

// The views of activity_store under their layout ids, as the store screen and its handlers name
// them; GalleryBindingBase keeps them under its own field names.

val GalleryBindingBase.ivBack: ImageView
    get() = backButton

val GalleryBindingBase.imgGallery: ImageView
    get() = galleryImage

val GalleryBindingBase.imgSearch: ImageView
    get() = searchButton

val GalleryBindingBase.adsFreeIcon: ImageView
    get() = adsFreeButton

val GalleryBindingBase.imageView9: ImageView
    get() = galleryButton

val GalleryBindingBase.progressBar12: ProgressBar
    get() = progressBar

val GalleryBindingBase.noDataFound: View
    get() = noDataView

val GalleryBindingBase.rootContainer: View
    get() = root

val GalleryBindingBase.headerLayout: View
    get() = appBar

/**
 * Looked up under root on every access rather than held by the binding, so callers that use it
 * often should keep the result.
 */
val GalleryBindingBase.toolbarClose: ImageView
    get() = root.findViewById(ResourceIds.toolbar_close)

val GalleryBindingBase.toolbarLoader: ProgressBar
    get() = root.findViewById(ResourceIds.toolbar_loader)
