package app.dispatch4

/**
 * Type of the poster editor's data source field (StoriesActivity.dataSource). Nothing in the tree
 * assigns the field or reads from it, so the type declares no operations.
 */
interface EditorDataSource
