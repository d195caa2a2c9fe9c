/*
 * Exposes a formula-list flow as a Boolean flow: each collect subscribes to the source anew and
 * routes every list through a fresh FreeStatusCollector.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FreeStatusFlow(
    private val source: Flow<List<BaseFormulaEntity>>,
    private val holder: VideoStudioStateHolder,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FreeStatusCollector(collector, holder))
    }
}
