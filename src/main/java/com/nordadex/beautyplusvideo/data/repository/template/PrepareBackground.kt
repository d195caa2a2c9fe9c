/*
 * Requests one background by id through the given MaterialCenterRepository's background
 * repository.
 */
package com.nordadex.beautyplusvideo.data.repository.template

internal suspend fun prepareBackground(
    materialCenterRepository: MaterialCenterRepository,
    backgroundId: String
) {
    materialCenterRepository.backgroundRepository.requestOneBackground(backgroundId)
}
