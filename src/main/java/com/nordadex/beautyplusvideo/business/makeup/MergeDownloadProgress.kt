/*
 * Copies download progress from an updated entity onto the first entry with the same mId, changing
 * it in place.
 */
package com.nordadex.beautyplusvideo.business.makeup

import com.nordadex.beautyplusvideo.data.database.entity.MakeUpEntity

/**
 * 将下载进度同步到列表中 mId 相同的条目。
 *
 * Download progress: update in-place.
 */
private fun List<MakeUpEntity>.mergeDownloadProgress(updated: MakeUpEntity): List<MakeUpEntity> {
    find { it.mId == updated.mId }?.downloadProgress = updated.downloadProgress
    return this
}
