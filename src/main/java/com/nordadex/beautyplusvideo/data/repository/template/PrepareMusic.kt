/*
 * Requests one music item by id through the given MaterialCenterRepository's music repository.
 */
package com.nordadex.beautyplusvideo.data.repository.template

internal suspend fun prepareMusic(
    materialCenterRepository: MaterialCenterRepository,
    musicId: String
) {
    materialCenterRepository.musicRepository.requestOneMusic(musicId)
}
