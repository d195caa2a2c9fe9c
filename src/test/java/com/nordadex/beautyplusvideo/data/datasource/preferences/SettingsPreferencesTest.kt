/*
 * Checks that SettingsPreferences.shouldShowOnboarding is true on an empty store. It must then
 * report whatever is written to the settingsDataStore key
 * SettingsPreferences2.shouldShowOnboarding, and the raw key must read back as false too.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import androidx.datastore.preferences.core.edit
import com.nordadex.beautyplusvideo.BvTestRunner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(BvTestRunner::class)
class SettingsPreferencesTest {
    @Test fun onboardingFlagDefaultsOnAndFollowsWhatIsWritten() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val prefs = SettingsPreferences(context)
        assertTrue(prefs.shouldShowOnboarding())

        // Written straight to the store, bypassing SettingsPreferences, so the next read proves
        // both use the same key.
        context.settingsDataStore.edit { it[SettingsPreferences2.shouldShowOnboarding] = false }

        assertFalse(prefs.shouldShowOnboarding())
        assertEquals(false, context.settingsDataStore.data.map { it[SettingsPreferences2.shouldShowOnboarding] }.first())
    }
}
