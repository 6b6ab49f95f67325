/*
 * Seeds three category tables of the app database, graphics, stickers and backgrounds, each with
 * three default names, but only for a table that is empty when counted. All three counts are read
 * before any write, and each table is checked on its own, so an empty graphics table is filled
 * even when the other two have rows.
 */
package app.creation

import app.dispatch.DatabaseProvider.getDatabase as getAppDatabase
import entity.BackgroundUsageEntity as BackgroundCategory
import entity.GraphicUsageEntity as GraphicCategory
import entity.CategoryUsageEntity as StickerCategory
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import java.util.Date

// Fills each empty category table with its default entries.
suspend fun seedCategories(f: TrendingFragment) {
        val database = getAppDatabase(f.hostContext())
        val graphicCount = database.graphicDao().getAll().size
        val stickerCount = database.categoryDao().getAll().size
        val backgroundCount = database.backgroundDao().getAll().size

        if (graphicCount <= 0) {
            // For each name, a row found by that name has its use count raised by one and its
            // last-used time set to now; otherwise a new entity is built from the name and the
            // current date and inserted.
            listOf("Graphics", "Festivals", "Text Divider").forEach { name ->
                val existing = database.graphicDao().find(name)
                if (existing != null) {
                    existing.useCount = existing.useCount + 1
                    existing.lastUsedAt = Date()
                    database.graphicDao().update(existing)
                } else {
                    database.graphicDao().insert(GraphicCategory(0, name, false, 1, Date()))
                }
            }
        }
        if (stickerCount <= 0) {
            // Same find-or-update-or-insert pass for the sticker names.
            listOf("Days & Festivals", "Arrow", "Social Media").forEach {
                val existing = database.categoryDao().find(it)
                if (existing != null) {
                    existing.useCount = existing.useCount + 1
                    existing.lastUsedAt = Date()
                    database.categoryDao().update(existing)
                } else {
                    database.categoryDao().insert(StickerCategory(0, it, false, 1, Date()))
                }
            }
        }
        if (backgroundCount <= 0) {
            // Same pass again for the background names.
            listOf("Gradient", "Star", "Texture").forEach {
                val existing = database.backgroundDao().find(it)
                if (existing != null) {
                    existing.useCount = existing.useCount + 1
                    existing.lastUsedAt = Date()
                    database.backgroundDao().update(existing)
                } else {
                    database.backgroundDao().insert(BackgroundCategory(0, it, false, 1, Date()))
                }
            }
        }
    }
