/*
 * Gives each entity class a second name that matches its Room table name, so code can refer to
 * either one.
 */
package app.data.entity

// The Room table names of the entities whose classes stand under the names most callers use.
typealias SavedVideoEntity = app.data.DraftModel2
typealias SearchEntity = app.data.CacheEntry
typealias DownloadedGraphicEntity = app.data.ClipRequest
typealias GraphicsSearchEntity = entity.GraphicUsageEntity
typealias BackgroundsSearchEntity = entity.BackgroundUsageEntity
typealias GifSearchEntity = entity.CategoryUsageEntity
