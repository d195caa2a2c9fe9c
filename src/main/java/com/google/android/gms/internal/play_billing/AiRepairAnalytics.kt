package com.google.android.gms.internal.play_billing

import com.nordadex.beautyplusvideo.business.enhance.video.EffectAdjustmentBean

/**
 * The AI-repair functions a result used, as the analytics string that follows the enhance type
 * (VideoEnhanceScreen's export, VideoEnhanceScreenOnCreateView1_3, AnalyseVideoConfirmLogger).
 */
object AiRepairAnalytics {
    /** "name_level" of each function set above 0, comma-separated; empty when none is set. */
    @JvmStatic
    fun usedFunctions(beans: List<EffectAdjustmentBean>): String =
        beans.filter { it.level > 0 }.joinToString(",") { "${it.aiRepairFunction.analyticsName}_${it.level}" }
}
