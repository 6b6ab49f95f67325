/*
 * Both methods take nullable strings, so implementations must cope with null.
 */
package app.widget

/**
 * Search-box events of a screen's category search: the query text changed, or a suggestion was
 * picked.
 */
interface QueryCallback {
    fun onQueryChange(s: String?)

    fun onSuggestionClick(suggestion: String?)
}
