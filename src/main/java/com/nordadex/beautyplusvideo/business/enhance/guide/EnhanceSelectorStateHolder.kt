/*
 * Holds the enhance picker's selected EnhanceType and the AI color tip flag as state flows, and
 * mirrors every selection into EnhanceSettingRepository through setSelectedType. Creation starts
 * two independent IO coroutines, a daily trial reset and the first-run AI color preselection, with
 * no order between them. The other methods answer payment checks and send analytics events.
 */
package com.nordadex.beautyplusvideo.business.enhance.guide

import analytics.AnalyticsSource
import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.lifecycle.viewModelScope
import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSelectorRepository
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import preferences.readBoolean

class EnhanceSelectorStateHolder(
    private val enhanceSettingRepository: EnhanceSettingRepository,
    private val featureRepository: FeatureRepository,
    private val enhanceSelectorRepository: EnhanceSelectorRepository
) : BasicStateHolder() {
    private val _selectType = MutableStateFlow(EnhanceType.UltraHD)
    val selectType: StateFlow<EnhanceType> = _selectType

    private val _showAiColorTips = MutableStateFlow(false)
    val showAiColorTips: StateFlow<Boolean> = _showAiColorTips

    /**
     * Public and mutable so callers toggle it directly; nothing in this class reads it.
     */
    val showDiversionDialog = MutableStateFlow(false)

    init {
        // Pushes the UltraHD default to the repository so it matches the flow before any selection
        // is made; the first-run tip coroutine may then overwrite it with AIColor.
        enhanceSettingRepository.enhanceType = selectType.value

        viewModelScope.launch(Dispatchers.IO){
            checkRemainingTime()
        }

        // Show the AI color tips once: preselect AI color, mark the tips as shown and hide them after 3 seconds
        viewModelScope.launch(Dispatchers.IO) {
            val isNeedShowAiColorTips = readBoolean(
                enhanceSelectorRepository.commonDisposablePreferences.dataStore,
                "is_need_show_ai_color_tips",
                true
            )
            _showAiColorTips.value = isNeedShowAiColorTips
            if (isNeedShowAiColorTips) {
                setSelectedType(EnhanceType.AIColor)
                enhanceSelectorRepository.commonDisposablePreferences.setBoolean("is_need_show_ai_color_tips", false)
                delay(3_000)
                _showAiColorTips.value = false
            }
        }
    }

    fun checkPro(type: EnhanceType) : Boolean {
        // Reads a snapshot of the feature list rather than observing it; the result is false when
        // no feature matches the type's featureId or when the match's paymentstatus is not true.
        return featureRepository.allFeaturesFlow.value.find { it.featureid == type.featureId }?.paymentstatus == true
    }

    fun setSelectedType(enhanceType: EnhanceType) {
        _selectType.value = enhanceType
        enhanceSettingRepository.enhanceType = enhanceType
        // Picking any other type hides the tip at once; the delayed hide in init still sets false
        // later, which changes nothing.
        if (enhanceType != EnhanceType.AIColor) {
            _showAiColorTips.value = false
        }
    }

    fun analyseFuncClick(type: EnhanceType) {
        // task_id is read from AnalyticsSource at the moment of the click.
        AnalyticsGetter.get().a("videoedit_func_click") {
            putString("task_id", AnalyticsSource.taskId)
            putString("page_name", "首页")
            putString("from", "首页功能区")
            putString("edit_func", type.analyticsSource.analyticsName)
        }
    }

    fun analyseFuncImpression(type: EnhanceType) {
        AnalyticsGetter.get().a("videoedit_func_impression") {
            putString("page_name", "模式切换页")
            putString("edit_func", type.analyticsSource.analyticsName)
        }
    }
}
