/*
 * Holds one category entry of the list in LogoCatModel: text, icon reference, numeric id,
 * position, name and an integer status.
 */
package com.brirevio.design.digital.businessadsmaker.model.LogoCat

data class LogoCatData (
    val description: String,
    val icon: String,
    val id: Int,
    val position: Int,
    val poster_category_name: String,
    val status: Int
) {
    /**
     * Builds the text from every constructor property, by name and in declaration order.
     */
    override fun toString(): String {
        return "LogoCatData(description=$description, icon=$icon, id=$id, position=$position, poster_category_name=$poster_category_name, status=$status)"
    }
}
