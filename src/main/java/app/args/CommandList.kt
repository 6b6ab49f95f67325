/*
 * Gives the type app.ffmpeg.CommandList a second name in app.args; both names denote one type.
 */
package app.args

typealias CommandList = app.ffmpeg.CommandList
