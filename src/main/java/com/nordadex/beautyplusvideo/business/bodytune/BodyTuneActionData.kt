/*
 * Pairs one body part with the progress values of all seven parts.
 */
package com.nordadex.beautyplusvideo.business.bodytune

data class BodyTuneActionData(
    val bodyTune: BodyTuneEnum,
    val allProgress: BodyTuneButtonAllProgress
)
