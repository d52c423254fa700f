package app.datastore

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Preferences backed by a mutable map; updateData freezes it.
 */
class MutablePreferences(
    val preferencesMap: MutableMap<Preferences.Key<*>, Any>,
    startFrozen: Boolean
) : Preferences() {

    val frozen = AtomicBoolean(startFrozen)

    /**
     * Returns the live map, not a copy; later writes show through.
     */
    override fun asMap(): Map<Key<*>, Any> = preferencesMap
}
