package com.google.android.gms.internal.play_billing

import com.nordadex.beautyplusvideo.business.enhance.video.EffectAdjustmentBean

/**
 * App logic under an R8 name in a library package (written from its callers: VideoEnhanceScreen's
 * export, VideoEnhanceScreenOnCreateView1_3, multitasking/AnalyseVideoConfirmLogger): the AI-repair
 * functions a result used, as the analytics string that follows the enhance type.
 */
object a2_2 {
    /** "name_level" of each function set above 0, comma-separated; empty when none is set. */
    @JvmStatic
    fun b(beans: List<EffectAdjustmentBean>): String =
        beans.filter { it.level > 0 }.joinToString(",") { "${it.aiRepairFunction.analyticsName}_${it.level}" }
}
