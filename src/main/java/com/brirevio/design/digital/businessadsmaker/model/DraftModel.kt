/*
 * Holds a saved design's path, background, size, ratio, animation, image data and optional sticker
 * lists.
 */
package com.brirevio.design.digital.businessadsmaker.model

import java.util.ArrayList

/**
 * The sticker lists may be null and can be swapped after creation, and isWaterMark is true unless
 * it is passed.
 */
data class DraftModel(val path:String, val background:Any?, val width:Int, val height:Int,val ratio:String,val animation:Int,val mModel:ImageDataModel,var textStickerList:ArrayList<TextStickerModel>?,var imageStickerList:ArrayList<ImageStickerModel>?,var isWaterMark:Boolean = true)
