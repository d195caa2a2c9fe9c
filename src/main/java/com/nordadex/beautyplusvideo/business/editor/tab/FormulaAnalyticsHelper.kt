/*
 * Batches the ids of viewed items into up to ten comma-joined slots and logs them as one
 * impression event. It logs every 10 seconds from a background Timer, when all slots are full, or
 * on dispose. Both onItemViewed and flushImpressions are synchronized on the helper, so the timer
 * thread and callers never run them at the same time. A slot holds at most 100 characters, except
 * that a single longer id still fills an empty slot.
 */
package com.nordadex.beautyplusvideo.business.editor.tab

import androidx.compose.ui.text.input.AnalyticsGetter

import java.util.Timer
import java.util.TimerTask

/**
 * 新增元素使用事件辅助类
 */
class FormulaAnalyticsHelper(
    private val sucaiName: String,
    private val taskId: String? = null
) {

    val fromModule = "新增元素"
    val position = "首页"

    private var itemIndex = 0
    private val impressions by lazy {
        HashMap<Int, String>()
    }

    private val timer by lazy {
        Timer()
    }

    private var timerTask: TimerTask? = null

    init {
        timerTask = object : TimerTask() {
            override fun run() {
                flushImpressions()
            }
        }
        // The first flush runs 10 s after construction and then every 10 s, and the Timer thread
        // keeps running until dispose cancels it.
        timer.schedule(timerTask, 10 * 1000L, 10 * 1000L)
    }

    fun dispose() {
        timerTask?.cancel()
        timer.purge()
        timer.cancel()
        flushImpressions()
    }

    @Synchronized
    fun onItemViewed(id: String) {
        val ids = impressions[itemIndex]
        if (ids.isNullOrEmpty()) {
            impressions[itemIndex] = id
        } else {
            // Example: a 95-char slot plus the comma plus a 4-char id is 100, so the id is still
            // appended, while a 5-char id moves to the next slot.
            if (ids.length + 1 + id.length <= 100) {
                impressions[itemIndex] = "$ids,${id}"
            } else {
                if (itemIndex >= 9) {
                    flushImpressions {
                        onItemViewed(id)
                    }
                } else {
                    itemIndex++
                    onItemViewed(id)
                }
            }
        }
    }

    @Synchronized
    fun flushImpressions(
        then: (() -> Unit)? = null
    ) {
        if (impressions.isNotEmpty()) {
            AnalyticsGetter.get().logEvent("ig_videoedit_sucai_impression") {
                putString("from_module", fromModule)
                putString("position", position)
                putString("sucai_name", sucaiName)
                impressions.forEach { (idx, value) ->
                    putString("cidc_sucai_id_$idx", value)
                }
                taskId?.let {
                    putString("task_id", it)
                }
            }
            itemIndex = 0
            impressions.clear()
            then?.invoke()
        }
    }

}
