/*
 * Serializable category holding an id, a name and an integer isGlobal flag.
 */
package com.brirevio.design.digital.businessadsmaker.model

import java.io.Serializable

data class GraphicsCategoryModel(
  val id: Int,
  val catName: String = "",
  val isGlobal: Int = 0,
) : Serializable
