/*
 * Runs the action on a MutablePreferences built from a copy of this map, then returns that copy.
 */
package app.datastore

suspend fun Preferences.edit(action: suspend MutablePreferences.() -> Unit): Preferences { val m = MutablePreferences(this.asMap().toMutableMap(), false); m.action(); return m }
