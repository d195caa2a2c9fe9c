/*
 * Exposes sticker packs as a StateFlow and tracks the selected sticker. A tap stores the sticker
 * id in lastRequestId and asks the repository for the sticker. The init block listens to download
 * successes, and SelectedStickerCollector posts only the one whose id matches, so after quick taps
 * on A then B, a late result for A is ignored.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.sticker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.nordadex.beautyplusvideo.basic.BasicStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.FormulaAnalyticsHelper
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.database.entity.formula.Sticker
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity
import com.nordadex.beautyplusvideo.data.repository.template.StickerRepository

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import analytics.AnalyticsSource


/**
 * 持有贴纸面板的数据并处理贴纸的选中
 * 当用户点中一个贴纸：记录请求 id -> 交给仓库下载 -> 结果返回后，如果仍是最后请求的那一项则更新当前选中项
 *
 * @property currentSelected 当前选中的项
 */
class StickerStateHolder(
    private val stickerRepository: StickerRepository
) : BasicStateHolder() {

    val currentSelected = MutableLiveData<StickerPackTagEntity.StickerInfoEntity>()

    /**
     * stateIn shares one upstream collection among all observers, and each new observer gets the
     * latest list at once.
     */
    val stickerPackData = StickerPackFlow(stickerRepository.stickerTagFlow)
        .stateIn(
            viewModelScope,
            // 无订阅者时立即停止上游，缓存的值不过期
            SharingStarted.WhileSubscribed(0, Long.MAX_VALUE),
            // 初始为空列表
            StickerPackList(listOf())
        )

    /** 最近设置的配方详情 */
    var lastFormulaBean: FormulaDetailBean? = null

    /** 用来判断当前的下载是否是上一个请求的下载返回，如果不是那么它无法更新 selected 数据 */
    internal var lastRequestId: String? = null

    /** 贴纸临时列表 */
    private val tempStickerList: MutableList<Sticker> = mutableListOf()

    val formulaAnalyticsHelper: FormulaAnalyticsHelper by lazy {
        FormulaAnalyticsHelper(
            "动态贴纸",
            AnalyticsSource.taskId
        )
    }

    /**
     * lastRequestId is set before the launch, so any result still in flight for an earlier sticker
     * fails the id check from now on.
     */
    fun selectOneSticker(stickerInfoEntity: StickerPackTagEntity.StickerInfoEntity) {
        lastRequestId = stickerInfoEntity.mId

        viewModelScope.launch {
            stickerRepository.requestOneSticker(stickerInfoEntity)
        }
    }

    /**
     * Runs after the properties above are set, so the collector can read lastRequestId and post to
     * currentSelected. Collection lasts until viewModelScope is cancelled.
     */
    init {
        // 订阅下载结果
        viewModelScope.launch {
            stickerRepository.downloadNotifier.successFlow.collect(SelectedStickerCollector(this@StickerStateHolder))
        }
    }

    /**
     * 数据封装类
     *
     * @property stickerPacks 贴纸包组
     */
    class StickerPackList(val stickerPacks: List<StickerPackTagEntity>)
}
