/*
 * On each emission, selects the remembered download once it is downloaded, then forgets the id.
 */
package com.nordadex.beautyplusvideo.business.makeup

import kotlinx.coroutines.flow.FlowCollector

/**
 * 重新下载完成后要自动选中该item。
 *
 * Remember last download need to select
 */
internal class RememberedDownloadCollector(private val holder: MakeupStateHolder) : FlowCollector<MakeupEntityList> {
    override suspend fun emit(entityList: MakeupEntityList) {
        // Remember last download need to select
        if (holder.rememberLastDownloadId != null) {
            // Searches holder.makeupData's current list, not the emitted entityList; an absent or
            // undownloaded entity keeps the id for a later emission.
            val entity = holder.makeupData.value.list.find { it.mId == holder.rememberLastDownloadId }
            if (entity != null && entity.isDownloaded) {
                holder._currentSelectedEntity.value = entity
                // Clearing the id makes the auto-select happen once.
                holder.rememberLastDownloadId = null
            }
        }
    }
}
