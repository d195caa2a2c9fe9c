/*
 * Requests one text template by id through the given MaterialCenterRepository's text template tag
 * repository.
 */
package com.nordadex.beautyplusvideo.data.repository.template

internal suspend fun prepareTextTemplate(
    materialCenterRepository: MaterialCenterRepository,
    textTemplateId: String
) {
    materialCenterRepository.textTemplateTagRepository.requestOneTextTemplate(textTemplateId)
}
