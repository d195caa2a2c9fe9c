/*
 * Runs the holder's init work for each non-null emitted init data, passing its formula detail,
 * player data and auto play flag; null emissions are skipped.
 */
package com.nordadex.beautyplusvideo.business.editor

import kotlinx.coroutines.flow.FlowCollector

class InitWorkCollector(private val holder: VideoStudioStateHolder) : FlowCollector<VideoStudioStateHolder.GarsaRioInitData?> {
    override suspend fun emit(value: VideoStudioStateHolder.GarsaRioInitData?) {
        value?.let {
            holder.initWork(it.formulaDetail, it.playerData, it.autoPlay)
        }
    }
}
