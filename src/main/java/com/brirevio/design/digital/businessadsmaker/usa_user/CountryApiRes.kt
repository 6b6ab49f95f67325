package com.brirevio.design.digital.businessadsmaker.usa_user

/**
 * Country lookup result; [country] is the English country name (for example "United States").
 */
data class CountryApiRes(val country: String?)
