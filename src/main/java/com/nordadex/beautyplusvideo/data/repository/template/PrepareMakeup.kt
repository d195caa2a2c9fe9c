/*
 * Has the makeup repository request a download of the makeup material with this id.
 */
package com.nordadex.beautyplusvideo.data.repository.template

internal suspend fun prepareMakeup(
    materialCenterRepository: MaterialCenterRepository,
    makeupId: String
) {
    materialCenterRepository.makeupRepository.requestDownloadMakeUpMaterial(makeupId)
}
