/*
 * Frame layout that inflates the native ad binding into itself when constructed.
 */
package com.wallet.credit.card.reader.NewAdsSDK

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.editor.NativeAdBinding
import app.resources2.ResourceStyles

class AdNativeLargeOne(var mcontext: Context, attr: AttributeSet?) :
    FrameLayout(
        ContextThemeWrapper(
            mcontext, ResourceStyles.ucropTheme
        ), attr, 0
    ) {

    init {
        // context here is the ContextThemeWrapper, so the inflated views pick up
        // ResourceStyles.ucropTheme; attachToParent true adds them directly as children.
        NativeAdBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
