/*
 * Serializable record of one image item with ids, names, image and thumbnail paths, premium flag,
 * coin cost, zip, size and list position.
 */
package com.brirevio.design.digital.businessadsmaker.model

import android.graphics.Color
import app.ui.SubscriptionType
import java.io.Serializable

data class ImageDataModel(
  val pid: Int = 0,
  val uid: Int,
  var name: String,
  val image: String?,
  var type: String,
  val thumb_image: String,
  var is_premium: Boolean,
  val coins: Int,
  var zip: String,
  var size: String = "",
  var position:Int
) : Serializable {
  /**
   * Fields from here to subCatName sit outside the constructor, so items that differ only in them
   * still compare equal and copy() resets them.
   */
  var catId: Int =0
  var numOfAds: Int = 0
  var backgroundColor: Int = Color.WHITE
  var ratio:String = "1:1"
  var subType: SubscriptionType =SubscriptionType.FREE
  var subCatName:String = ""

  // Empty model with a square "1:1" type
  constructor() : this(0, 0, "", "", "1:1", "", false, 0, "", "", 0)
}
