/*
 * Subclasses the library crop screen unchanged and republishes its default compression format and
 * quality for code that writes crops.
 */
package com.brirevio.design.digital.businessadsmaker.ucrop

import android.graphics.Bitmap

/**
 * The app's copy of the uCrop screen. It crops as the library screen does (the stand-in under
 * stubs/com/yalantis) and names the format the app's crops are written in.
 */
open class UCropActivity : com.yalantis.ucrop.UCropActivity() {
    companion object {
        /**
         * Exposed as a plain static field for Java callers.
         */
        @JvmField
        val COMPRESS_FORMAT: Bitmap.CompressFormat = DEFAULT_COMPRESS_FORMAT

        const val COMPRESS_QUALITY = DEFAULT_COMPRESS_QUALITY
    }
}
