package com.brirevio.design.digital.businessadsmaker.qrCodeLib.option

import android.graphics.Bitmap

/**
 * The centre logo of a QR code. [target] is the picture; it is recycled and cleared when the logo
 * is replaced or the options are dropped.
 */
class BitmapHolder(var target: Bitmap?)
