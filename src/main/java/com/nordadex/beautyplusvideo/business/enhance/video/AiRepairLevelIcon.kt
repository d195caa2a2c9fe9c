/*
 * Pairs an integer icon value with an optional integer level name.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

data class AiRepairLevelIcon(
    val icon: Int,
    val levelName: Int?,
)
