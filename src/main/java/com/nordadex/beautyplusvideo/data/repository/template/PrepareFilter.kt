/*
 * Requests one filter by id through the given MaterialCenterRepository's filter repository.
 */
package com.nordadex.beautyplusvideo.data.repository.template

internal suspend fun prepareFilter(
    materialCenterRepository: MaterialCenterRepository, filterId: String
) {
    materialCenterRepository.filterRepository.requestOneFilter(filterId)
}
