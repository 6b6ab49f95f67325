package app.qr

import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.b_2
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.GenerateFragment
import app.render.RenderOption
import app.bitmap.TypedBitmap
import app.icons.presets.PostRenderResultCoroutine
import i2.n_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import p2.f_2
import r2.c_2
import y2.h_2

class GenerateObserver(
    private val fragment: GenerateFragment,
    private val kind: Int,
) : Observer<Any?> {
    
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 observes render options and kind 1 observes bitmaps; a value of the other
                // type throws ClassCastException.
                val renderOption = o as RenderOption
                Log.d("Generate_Fragment", "Rendering Options: " + renderOption.options)
                val viewModel = fragment.viewModel
                // Rendering runs on IO inside the view model scope, so it survives this observer
                // and is cancelled with the view model.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    PostRenderResultCoroutine(viewModel, renderOption).start()
                }
            }
            else -> {
                val typedBitmap = o as TypedBitmap
                // The fragment keeps the latest bitmap before display so later actions use what is
                // shown.
                fragment.typedBitmap = typedBitmap
                val binding = fragment.binding
                // Only type ordinal 1 differs: it clears the image instead of loading the bitmap.
                // Every other ordinal takes the same path as 0.
                val ordinal = typedBitmap.type.ordinal
                val imageView = binding.qrImage as ImageView
                val bitmap = typedBitmap.bitmap

                // The same cache strategy is applied to both bitmap-loading branches.
                val cacheStrategy = n_2.c
                when (ordinal) {
                    0 -> {
                        val requestOptions = h_2()
                            .f(cacheStrategy) as h_2
                        val requestBuilder = b_2.g(imageView)
                            .f()
                            .L(bitmap)
                            .b(requestOptions)
                        val transitionOptions = f_2()

                        val glideSource = X1.d_2(1, false)
                        transitionOptions.a = X1.b_2(glideSource, 1)
                        requestBuilder.M(transitionOptions).H(imageView)
                    }
                    1 -> {
                        val requestBuilder2 = b_2.g(imageView)
                            .k()
                            .L(null as Bitmap?)
                        val transitionOptions2 = c_2()

                        transitionOptions2.a = X1.d_2(1, false)
                        requestBuilder2.M(transitionOptions2).H(imageView)
                    }
                    else -> {
                        val requestOptions3 = h_2()
                            .f(cacheStrategy) as h_2
                        val requestBuilder3 = b_2.g(imageView)
                            .f()
                            .L(bitmap)
                            .b(requestOptions3)
                        val transitionOptions = f_2()

                        val glideSource = X1.d_2(1, false)
                        transitionOptions.a = X1.b_2(glideSource, 1)
                        requestBuilder3.M(transitionOptions).H(imageView)
                    }
                }
            }
        }
    }
}
