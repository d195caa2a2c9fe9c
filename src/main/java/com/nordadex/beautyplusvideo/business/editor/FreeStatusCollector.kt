/*
 * Turns each emitted formula list into one Boolean, which is true only when the current works' own
 * formula record exists and is free and every listed entity is free.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class FreeStatusCollector(
    private val collector: FlowCollector<Boolean>,
    private val holder: VideoStudioStateHolder,
) : FlowCollector<List<BaseFormulaEntity>> {
    override suspend fun emit(value: List<BaseFormulaEntity>) {
        // Takes a single snapshot of the repository flow on each emission.
        val formulaInfos = holder.formulaRepository.formulaInfoFlow.first()
        val entity = formulaInfos.firstOrNull { it.mId == holder.works?.id }
        // An empty list passes all(), so the result then depends only on entity.
        val free = entity != null && entity.isFree() && value.all { it.isFree() }
        collector.emit(free)
    }
}
