/*
 * Base for versioned repositories. Construction starts a background coroutine on App.scope that
 * reads the version stored under the repository's name, writes the current version when none is
 * stored, rejects a stored version higher than the current one, and then sets migrationCompleted.
 * The constructor returns before this check ends, so callers suspend in
 * waitUntilMigrationCompleted before relying on stored data. Separately, execute runs
 * onLoadInitialData and only then sets initialized. Read-only StateFlows expose each flag.
 */
package com.nordadex.androidx.arch.core.data.repository

import androidx.datastore.preferences.core.intPreferencesKey
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.SuspendAction
import com.nordadex.androidx.arch.core.data.ValueProvider
import com.nordadex.androidx.data.preferences.readValue
import com.nordadex.androidx.data.preferences.writeValue
import com.nordadex.konnect.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * name is the preference key for the stored version, so each repository needs its own name.
 */
abstract class Repository(val name: String, val version: Int) : ValueProvider, SuspendAction {
    private val migrating = MutableStateFlow(false)
    private val initialized = MutableStateFlow(false)
    private val migrationCompleted = MutableStateFlow(false)
    /**
     * Read-only views of the private flows, so only this class can change the flags.
     */
    val migrationCompletedFlow = migrationCompleted.asStateFlow()
    val migratingFlow = migrating.asStateFlow()
    val initializedFlow = initialized.asStateFlow()

    init {
        val preferenceStore = PreferenceStore(App.context)
        App.scope.launch(Dispatchers.Default) {
            // Null when nothing is stored under this name yet, as on a first run.
            val oldVersion = preferenceStore.dataStore.readValue(intPreferencesKey(name))
            if (oldVersion != null && oldVersion < version) {
                val migrations = emptyList<Migration>()
                if (migrations.isEmpty()) {
                    throw IllegalArgumentException("No migrations provided.")
                }
                require(oldVersion == 0) { "Migrations must start from version $oldVersion." }
                require(version == 0) { "Migrations must end at version $version." }
                migrations.forEach { it.migrate() }
                preferenceStore.dataStore.writeValue(intPreferencesKey(name), version)
                migrationCompleted.value = true
                Logger.d(TAG) {
                    "Migrate from version $oldVersion to version $version: $migrations"
                }
            } else {
                // For example, a stored 3 with a current version of 2 throws here, before
                // migrationCompleted is set.
                if (oldVersion != null && oldVersion > version) {
                    throw IllegalArgumentException("Repository new version must be equal or greater than old version: oldVersion = $oldVersion, newVersion = $version")
                }
                // With no stored version, the current version is written here so later upgrades
                // are detected.
                if (oldVersion == null) {
                    preferenceStore.dataStore.writeValue(intPreferencesKey(name), version)
                }
                // Equal versions, such as a stored 2 with a current version of 2, reach this line
                // without any write.
                migrationCompleted.value = true
            }
        }
    }

    /**
     * Suspends until the stored version has been checked and any migration has finished.
     */
    suspend fun waitUntilMigrationCompleted() {
        // Returns at once if the flag is already true; because a StateFlow replays its latest
        // value, a completion that happened earlier is not missed.
        migrationCompletedFlow.first { it }
    }

    // Declared with ValueProvider's Object return type, so Java repositories (EditingRepository)
    // see it implemented.
    final override fun provide(): Any = Unit

    /**
     * If onLoadInitialData throws, initialized stays false.
     */
    override suspend fun execute() {
        onLoadInitialData()
        initialized.value = true
    }

    /** The repository's initial load; DataModule runs it through execute() once values are provided. */
    open suspend fun onLoadInitialData() {
    }

    open suspend fun onMigrate() {
    }

    /**
     * Tag for Logger output from the migration branch.
     */
    private companion object {
        const val TAG = "Repository"
    }
}
