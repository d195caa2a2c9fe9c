/*
 * Checks the DataStore helpers getFlow, writeValue, readValue and readData on a file store in the
 * app's files directory. A written value is read back and observed by the flow. Writing null
 * removes the key.
 */
package com.nordadex.androidx.data.preferences

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.stringPreferencesKey
import com.nordadex.beautyplusvideo.BvTestRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(BvTestRunner::class)
class PreferencesFlowTest {
    @Test
    fun writtenValueReachesTheFlowAndNullRemovesIt() = runBlocking {
        val dir = RuntimeEnvironment.getApplication().filesDir
        val store = PreferenceDataStoreFactory.create { File(dir, "flow_test.preferences_pb") }
        val key = stringPreferencesKey("theme")

        // Before any write, the flow yields the given default.
        assertEquals("light", store.getFlow(key, "light").first())
        store.writeValue(key, "dark")
        assertEquals("dark", store.readValue(key))
        // take(1) ends the collection after the current value, since the flow itself does not
        // complete.
        assertEquals(listOf("dark"), store.getFlow(key, "light").take(1).toList())

        // Writing null removes the key, so readValue gives null and readData falls back to
        // "light".
        store.writeValue(key, null)
        assertEquals(null, store.readValue(key))
        assertEquals("light", readData(store, key, "light"))
    }
}
