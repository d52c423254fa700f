/*
 * Applies the transform and freezes its result, which must be a MutablePreferences or the cast
 * throws.
 */
package app.datastore

suspend fun Preferences.updateData(transform: suspend (t: Preferences) -> Preferences): Preferences = transform(this).apply { (this as MutablePreferences).frozen.set(true) }
