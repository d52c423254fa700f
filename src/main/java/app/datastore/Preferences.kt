package app.datastore

/**
 * A read-only map of preference keys to values.
 */
abstract class Preferences {

    /**
     * Key does not override equals, so only the same Key instance matches a map entry.
     */
    class Key<T>(val name: String)

    abstract fun asMap(): Map<Key<*>, Any>
}
