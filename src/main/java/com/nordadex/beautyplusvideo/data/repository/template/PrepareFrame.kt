/*
 * Requests one frame by id through the given MaterialCenterRepository's frame repository.
 */
package com.nordadex.beautyplusvideo.data.repository.template

internal suspend fun prepareFrame(
    materialCenterRepository: MaterialCenterRepository,
    frameId: String
) {
    materialCenterRepository.frameRepository.requestOneFrame(frameId)
}
