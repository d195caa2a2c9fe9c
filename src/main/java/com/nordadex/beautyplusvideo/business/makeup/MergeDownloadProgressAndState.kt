/*
 * Copies progress and state onto the first entry with a matching mId, changing that object in
 * place and returning the same list.
 */
package com.nordadex.beautyplusvideo.business.makeup

import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity

/**
 * 将下载进度与下载状态同步到列表中 mId 相同的条目。
 *
 * Sync progress and state in-place.
 */
private fun List<MakeUpEntity>.mergeDownloadProgressAndState(updated: MakeUpEntity): List<MakeUpEntity> {
    find { it.mId == updated.mId }?.let {
        it.downloadProgress = updated.downloadProgress
        it.downloadState = updated.downloadState
    }
    return this
}
