package com.nordadex.beautyplusvideo.data.repository.template

/**
 * Fonts are looked up with requestOneFont, and failures reach the caller uncaught.
 */
internal suspend fun prepareTextFont(
    materialCenterRepository: MaterialCenterRepository,
    textFontId: String
) {
    materialCenterRepository.textFontRepository.requestOneFont(textFontId)
}
