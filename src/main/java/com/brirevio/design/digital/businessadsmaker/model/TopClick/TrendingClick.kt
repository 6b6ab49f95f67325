/*
 * Pairs a category name with its click count.
 */
package com.brirevio.design.digital.businessadsmaker.model.TopClick

data class TrendingClick(var cat_name :String, var clickcount: Int)
