/*
 * Writes the analytics fields for a confirmed task into an EventBuilder. baseTask supplies the id
 * and the type that picks the branch, while task supplies the media type behind the "from" label.
 */
package com.nordadex.beautyplusvideo.multitasking

import com.google.android.gms.internal.play_billing.AiRepairAnalytics
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.business.enhance.video.AiRepairFunction
import com.nordadex.beautyplusvideo.business.enhance.video.EffectAdjustmentBean
import com.nordadex.beautyplusvideo.data.datasource.api.enhance.repair.AiRepairClient
import com.nordadex.konnect.analytics.core.EventBuilder
import app.multitask.AbstractTask
import app.multitask.EnhanceTask2

/**
 * Because it is an (EventBuilder) -> Unit function object, an instance can be passed wherever such
 * a lambda is expected.
 */
internal class AnalyseVideoConfirmLogger(
    private val baseTask: AbstractTask,
    private val task: AbstractTask
) : (EventBuilder) -> Unit {
    override fun invoke(event: EventBuilder) {
        event.putString("task_id", baseTask.taskId)
        event.putString("page_name", "首页")
        event.putString("module_id", "")
        // A null mediaMsg, or any media type other than VIDEO, gets the second label.
        event.putString("from",
            if (task.mediaMsg?.mediaType == MediaType.VIDEO) "视频编辑" else "图片编辑")
        // Only ENHANCE tasks get a value here, and every other type writes an empty string.
        event.putString("cut_sub_function_bar", when (baseTask.getType()) {
            MultiTaskType.ENHANCE -> {
                // Both safe casts give null when baseTask is not an EnhanceTask2 or its options
                // are not AiRepairParams, and functions then stays null.
                val type = (baseTask as? EnhanceTask2)?.params?.type?.analyticsSource?.analyticsName
                val options = (baseTask as? EnhanceTask2)?.params?.options as? AiRepairClient.AiRepairParams
                val functions = options?.run {
                    // Pairs each option value with its repair function in a fixed order, so type
                    // "x" and a non-empty result "f" give "x;f".
                    AiRepairAnalytics.usedFunctions(listOf(EffectAdjustmentBean(options.hdMode,
                                                       AiRepairFunction.Enhance),
                                  EffectAdjustmentBean(options.enhance,
                                                       AiRepairFunction.Color),
                                  EffectAdjustmentBean(options.slomo,
                                                       AiRepairFunction.Frame),
                                  EffectAdjustmentBean(options.lowLight,
                                                       AiRepairFunction.Night),
                                  EffectAdjustmentBean(options.denoise,
                                                       AiRepairFunction.Noise),
                                  EffectAdjustmentBean(options.srMode,
                                                       AiRepairFunction.Resolution)))
                }
                // the function list is appended after a ';' only when it is not empty
                type + (if (functions.isNullOrEmpty()) "" else ";$functions")
            }
            else -> ""
        })
    }
}
