/*
 * Adapts an untyped flow into a flow of Language values by wrapping each collector in
 * DevilLanguageFlowCollector, so every collection converts every upstream value.
 */
package com.nordadex.beautyplusvideo.data.datasource.preferences

import com.nordadex.beautyplusvideo.business.devil.language.Language
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DevilLanguageFlow(
    private val upstream: Flow<Any?>
) : Flow<Language?> {
    override suspend fun collect(collector: FlowCollector<Language?>) {
        upstream.collect(DevilLanguageFlowCollector(collector))
    }
}
