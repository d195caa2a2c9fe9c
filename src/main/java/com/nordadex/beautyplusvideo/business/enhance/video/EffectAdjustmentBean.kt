/*
 * Pairs an integer level with the AiRepairFunction it applies to.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

data class EffectAdjustmentBean(
    val level: Int,
    val aiRepairFunction: AiRepairFunction
)
