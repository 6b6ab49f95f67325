package app.scroll

/**
 * Type of the poster editor's export helper field (StoriesActivity.exportHelper). Nothing in the
 * tree assigns the field or calls the helper, so the type declares no operations.
 */
interface MediaProcessor
