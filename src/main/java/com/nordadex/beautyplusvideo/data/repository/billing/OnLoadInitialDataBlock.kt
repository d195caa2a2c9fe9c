/*
 * Loads the initial billing data on the Default dispatcher. It then watches the stored overseaGid
 * value and hands each emission to GidFlowCollector, and the load finishes before collection
 * starts.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class OnLoadInitialDataBlock(private val repository: BillingRepository) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default) {
            InitialDataLoader(repository)()
        }

        // A missing key is mapped to an empty string.
        repository.billingPreferences.dataStore.data.map { it[BillingPreferences2.overseaGid] ?: "" }
            .collect(GidFlowCollector(repository))
    }
}
