/*
 * Requests one material animation by id through its repository, and any exception thrown reaches
 * the caller uncaught.
 */
package com.nordadex.beautyplusvideo.data.repository.template

internal suspend fun prepareMaterialAnimation(
    materialCenterRepository: MaterialCenterRepository,
    materialAnimationId: String
) {
    materialCenterRepository.materialAnimationRepository.requestOneMaterialAnimation(
        materialAnimationId
    )
}
