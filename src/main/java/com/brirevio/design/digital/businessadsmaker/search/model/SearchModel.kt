package com.brirevio.design.digital.businessadsmaker.search.model

/**
 * Holds one search list entry: its text, an optional icon of any type, and a header-row flag.
 */
data class SearchModel(
    var text: String,
    var icon: Any? = null,
    var isHeader: Boolean = false
)
