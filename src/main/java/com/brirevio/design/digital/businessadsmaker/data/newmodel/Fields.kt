package com.brirevio.design.digital.businessadsmaker.data.newmodel

/**
 * One entry of the "data" list of an [AppUpdate] response. Nothing in the app reads an entry's
 * values, so none are mapped; Gson skips the JSON members it has no field for.
 */
class Fields
