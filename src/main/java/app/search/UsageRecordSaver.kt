/*
 * Records one use of a query for a content type. If the matching table already holds the query,
 * its count goes up by one and its date is set to now. Otherwise a new row is inserted with count
 * 1 and the current date. The type picks graphics, backgrounds, or, for any other string,
 * categories, which is the same split as DefaultQueryLoader.
 */
package app.search

import app.dispatch.DatabaseProvider
import entity.BackgroundUsageEntity
import entity.CategoryUsageEntity
import entity.GraphicUsageEntity
import java.util.Date

class UsageRecordSaver(
    private val owner: SearchViewModel2,
    private val type: String,
    private val query: String,
) {
    suspend fun save() {
        val db = DatabaseProvider.getDatabase(owner.context)
        when (type) {
            "Graphics" -> {
                // The lookup and the update or insert are separate DAO calls, with no transaction
                // around them in this code.
                val graphicSearch = db.graphicDao().checkGraphicsSearchExist(query)
                if (graphicSearch != null) {
                    // Example: a stored count of 3 becomes 4, and the date moves to the current
                    // time.
                    graphicSearch.count = graphicSearch.count!! + 1
                    graphicSearch.date = Date()
                    db.graphicDao().updateGraphicsSearch(graphicSearch)
                } else {
                    // New rows pass 0 first, false third and count 1. The other two branches build
                    // their rows the same way.
                    val search = GraphicUsageEntity(0, query, false, 1, Date())
                    db.graphicDao().insertGraphicsSearch(search)
                }
            }

            "Backgrounds" -> {
                val backgroundSearch = db.backgroundDao().checkBackgroundSearchExist(query)
                if (backgroundSearch != null) {
                    backgroundSearch.count = backgroundSearch.count!! + 1
                    backgroundSearch.date = Date()
                    db.backgroundDao().updateBackgroundSearch(backgroundSearch)
                } else {
                    val search = BackgroundUsageEntity(0, query, false, 1, Date())
                    db.backgroundDao().insertBackgroundSearch(search)
                }
            }

            else -> {
                val categorySearch = db.categoryDao().checkCategorySearchExist(query)
                if (categorySearch != null) {
                    categorySearch.count = categorySearch.count!! + 1
                    categorySearch.date = Date()
                    db.categoryDao().updateCategorySearch(categorySearch)
                } else {
                    val search = CategoryUsageEntity(0, query, false, 1, Date())
                    db.categoryDao().insertCategorySearch(search)
                }
            }
        }
    }
}
