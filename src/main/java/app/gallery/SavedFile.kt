/*
 * Lets code under app.gallery use app.playback.SavedFile by its short name.
 */
package app.gallery

typealias SavedFile = app.playback.SavedFile
