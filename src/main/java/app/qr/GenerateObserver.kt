/*
 * Reacts to LiveData emissions in one of two modes fixed by `kind` at construction. Kind 0 expects
 * a RenderOption, logs it and runs PostRenderResultCoroutine with the fragment's iconPicker view
 * model on the IO dispatcher, inside that view model's scope. Any other kind expects a
 * TypedBitmap, stores it on the fragment as qrBitmap and loads it into the binding's qrImage view
 * through Glide with a crossfade. Each branch casts the emitted value directly, so its class must
 * match the mode.
 */
package app.qr

import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.GenerateFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.RenderOption
import app.bitmap.TypedBitmap
import app.icons.presets.PostRenderResultCoroutine
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions

class GenerateObserver(
    private val fragment: GenerateFragment,
    private val kind: Int,
) : Observer<Any?> {
    
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                // A null value, or a value of another class, makes this cast throw, so a kind-0
                // observer must only be attached to a source of RenderOption values.
                val renderOption = o as RenderOption
                Log.d("Generate_Fragment", "Rendering Options: " + renderOption)
                val viewModel = fragment.iconPicker
                // Running on Dispatchers.IO within viewModelScope keeps the work off the main
                // thread and cancels it when the view model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    PostRenderResultCoroutine(viewModel, renderOption)()
                }
            }
            else -> {
                val typedBitmap = o as TypedBitmap
                // The bitmap is stored before any image request starts, so the fragment keeps the
                // latest bitmap whatever the load below does.
                fragment.qrBitmap = typedBitmap
                val binding = fragment.binding
                val ordinal = typedBitmap.type.ordinal
                val imageView = binding.qrImage as ImageView
                val bitmap = typedBitmap.bitmap

                // The bitmap is already in memory, so no copy of it is written to Glide's disk
                // cache.
                val cacheStrategy = DiskCacheStrategy.NONE
                // Ordinal 0 and any ordinal of 2 or more build the same drawable request.
                when (ordinal) {
                    0 -> {
                        val requestOptions = RequestOptions()
                            .diskCacheStrategy(cacheStrategy)
                        val requestBuilder = Glide.with(imageView)
                            .asDrawable()
                            .load(bitmap)
                            .apply(requestOptions)
                        val transitionOptions = DrawableTransitionOptions.withCrossFade()
                        requestBuilder.transition(transitionOptions).into(imageView)
                    }
                    1 -> {
                        val requestBuilder2 = Glide.with(imageView)
                            .asBitmap()
                            .load(null as Bitmap?)
                        val transitionOptions2 = BitmapTransitionOptions.withCrossFade()
                        requestBuilder2.transition(transitionOptions2).into(imageView)
                    }
                    else -> {
                        val requestOptions3 = RequestOptions()
                            .diskCacheStrategy(cacheStrategy)
                        val requestBuilder3 = Glide.with(imageView)
                            .asDrawable()
                            .load(bitmap)
                            .apply(requestOptions3)
                        val transitionOptions = DrawableTransitionOptions.withCrossFade()
                        requestBuilder3.transition(transitionOptions).into(imageView)
                    }
                }
            }
        }
    }
}
