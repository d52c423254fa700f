/*
 * Checks the copy-on-edit contract of the preferences types. edit must return a new, unfrozen
 * MutablePreferences while the receiver keeps its old value. updateData must return a frozen
 * result that holds the edit. Calling updateData on any other Preferences subclass is expected to
 * throw ClassCastException.
 */
package app.datastore

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PreferencesTest {
    private val key = Preferences.Key<Int>("n")

    @Test
    fun editCopiesAndLeavesReceiverUnchanged(): Unit = runBlocking {
        val prefs = MutablePreferences(mutableMapOf<Preferences.Key<*>, Any>(key to 1), true)
        val edited = prefs.edit { preferencesMap[key] = 2 }
        assertEquals(1, prefs.asMap()[key])
        assertEquals(2, edited.asMap()[key])
        assertFalse((edited as MutablePreferences).frozen.get())
    }

    @Test
    fun updateDataFreezesResult(): Unit = runBlocking {
        val result = MutablePreferences(mutableMapOf(), false).updateData { it.edit { preferencesMap[key] = 3 } }
        assertTrue((result as MutablePreferences).frozen.get())
        assertEquals(3, result.asMap()[key])
    }

    @Test(expected = ClassCastException::class)
    fun updateDataRejectsOtherPreferencesType(): Unit = runBlocking {
        val other = object : Preferences() {
            override fun asMap(): Map<Key<*>, Any> = emptyMap()
        }
        other.updateData { it }
    }
}
