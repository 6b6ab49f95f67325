/*
 * Seeds one content type's recent-search table with three default queries when the table is empty.
 * The type string picks the DAO for both the count and the defaults: "Graphics", "Backgrounds",
 * and any other string uses the category table.
 */
package app.search

import app.dispatch.DatabaseProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DefaultQueryLoader(
    private val owner: SearchViewModel2,
    private val type: String,
) {
    suspend fun load() {
        val db = DatabaseProvider.getDatabase(owner.context)
        val count = when (type) {
            "Graphics" -> {
                db.graphicDao().checkGraphicsExist().size
            }

            "Backgrounds" -> {
                db.backgroundDao().getBackgroundSearches().size
            }

            else -> {
                db.categoryDao().getCategorySearches().size
            }
        }
        // Seed default searches when nothing is stored yet
        if (count <= 0) {
            val modelList = ArrayList<String>()
            when (type) {
                "Graphics" -> {
                    modelList.add("Graphics")
                    modelList.add("Festivals")
                    modelList.add("Text Divider")
                }

                "Backgrounds" -> {
                    modelList.add("Gradient")
                    modelList.add("Star")
                    modelList.add("Texture")
                }

                else -> {
                    modelList.add("Days & Festivals")
                    modelList.add("Arrow")
                    modelList.add("Social Media")
                }
            }
            // Each default is saved in its own IO coroutine on the owner's viewModelScope. So load
            // returns before the inserts finish, and the three saves can complete in any order.
            modelList.forEach {
                owner.viewModelScope.launch(Dispatchers.IO) {
                    UsageRecordSaver(owner, type, it).save()
                }
            }
        }
    }
}
