/*
 * Runs the sticker tab of the video editor: it snapshots the working formula when the view is
 * created, adds stickers the user picks to the working formula, and on confirm either opens the
 * subscription dialog or logs analytics and closes the tab. The snapshot in lastFormulaBean is the
 * baseline that every check compares against: a sticker counts as new when no sticker with an
 * equal effect exists anywhere in the baseline. Closing restores that baseline, discarding the
 * edits. Shared editor state comes from view models scoped to the parent fragment, while sticker
 * and subscription state are resolved through Koin against this page's own store.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.sticker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.View
import app.ar.effect.StickerEffect
import com.nordadex.beautyplusvideo.basic.BasicScreen
import com.nordadex.beautyplusvideo.business.editor.EditorTab
import com.nordadex.beautyplusvideo.business.editor.FreeTrialTipsStateHolder
import com.nordadex.beautyplusvideo.business.editor.PageStateHolder
import com.nordadex.beautyplusvideo.business.editor.VideoStudioStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.TabListener
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.business.subscription.showSubscriptionDialog
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean
import com.nordadex.beautyplusvideo.data.database.entity.formula.StickerPackTagEntity
import com.nordadex.beautyplusvideo.utils.trimBV
import kotlinx.coroutines.launch
import analytics.AnalyticsSource
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Opting into the Koin internal API is needed for the direct resolveViewModel calls in the lazy
 * properties below.
 */
@OptIn(KoinInternalApi::class)
class StickerTabPage : BasicScreen(), TabListener {

    /**
     * Re-checks on each show, so a non-subscriber returning to the tab with newly added paid
     * stickers is prompted again; the free-trial tip fields are cleared on every show either way.
     */
    override fun onShow() {
        if (!subscriptionStateHolder.isSubscriber.value && needsSubscriptionForStickers()) {
            startSubscriptionDialog(null)
        }
        freeTrialTipsStateHolder.pageName = null
        freeTrialTipsStateHolder.impressionActive = false
    }

    override fun onHide() {
    }

    /**
     * 检查贴纸是否需要订阅
     * 只考虑新增和替换操作，只有解绑操作不考虑
     */
    private fun needsSubscriptionForStickers(): Boolean {
        // 俄罗斯、印度地区不进行订阅拦截，直接返回false
        if (subscriptionStateHolder.isRussia() || subscriptionStateHolder.isIndia()) {
            return false
        }
        
        // Only stickers present in the working formula are walked, so deleting stickers alone can
        // never return true. Example: the baseline holds effect A, and the working formula holds A
        // and a paid B, so B has no match and the result is true.
        val workFormulaDetailBean = studioStateHolder.workFormulaDetailBean
        val lastFormulaBean = stickerStateHolder.lastFormulaBean
        // Matching searches every baseline page, so a sticker moved to another page still counts
        // as old.
        workFormulaDetailBean?.pages?.forEach { nowPage ->
            nowPage.stickers?.forEach { nowSticker ->
                // 贴纸不为空，则判断是否需要处理
                nowSticker.effect?.let { effect ->
                    // 如果上一次的数据中没有这个贴纸，则需要判断是否免费
                    val oldPage = lastFormulaBean?.pages?.find { page -> page.stickers?.find { it.effect == effect } != null }
                    // A null stickerInfoEntity makes the comparison null == false, which is false,
                    // so stickers without info never trigger the dialog.
                    if (oldPage == null && nowSticker.stickerInfoEntity?.isFree() == false) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 将贴纸转换成 Map（key: StickerEffect, value: StickerInfoEntity）
     */
    private fun mapStickersByEffect(bean: FormulaDetailBean?): HashMap<StickerEffect, StickerPackTagEntity.StickerInfoEntity> {
        // Stickers lacking an effect or an info entity are skipped; when two stickers share an
        // effect, the later one overwrites the earlier entry.
        val map = hashMapOf<StickerEffect, StickerPackTagEntity.StickerInfoEntity>()
        bean?.pages?.forEach { page ->
            page.stickers?.forEach { sticker ->
                val effect = sticker.effect
                val stickerInfoEntity = sticker.stickerInfoEntity
                if (effect != null && stickerInfoEntity != null) {
                    map[effect] = stickerInfoEntity
                }
            }
        }
        return map
    }

    private fun startSubscriptionDialog(hintTag: String?) {
        // Runs in the page's lifecycleScope, so the work is cancelled once this page's lifecycle
        // is destroyed.
        lifecycleScope.launch {
            // 浅拷贝 lastFormulaBean，只保留 pages 的结构，去掉 stickers
            val clonedWithoutStickers = stickerStateHolder.lastFormulaBean?.let { last ->
                // 复制属性，覆盖 pages 并置空部分字段
                last.copy(
                    last.component1(), null, last.component3(), last.component4(), last.component5(),
                    last.component6(),
                    last.pages?.map { page ->
                        page.copy(
                            page.component1(), null, page.component3(), null, page.component5(),
                            page.component6(), null, null, page.component9(), page.component10(),
                            page.component11(), page.component12(), null, null, null,
                            arrayListOf(), // 置空 stickers
                            page.component17(), null, page.component19()
                        ).apply {
                            // clip and frameType are set after copy, since a data-class copy only
                            // carries primary-constructor properties.
                            clip = page.clip
                            frameType = page.frameType
                        }
                    },
                    null, last.component9(), last.component10()
                )
            }
            val currentSticker = studioStateHolder.workFormulaDetailBean
            val oldSticker = stickerStateHolder.lastFormulaBean
            // Pages are paired by index, so a new sticker goes into the clone's page at the same
            // position as its page in the working formula.
            currentSticker?.pages?.forEachIndexed { index, nowPage ->
                // 将新增的贴纸写入到对应分页的 stickers 中
                nowPage.stickers?.forEach { nowSticker ->
                    // 贴纸不为空，则判断是否需要处理
                    nowSticker.effect?.let { effect ->
                        // 如果上一次的数据中没有这个贴纸，则加入到对应分页
                        val oldPage = oldSticker?.pages?.find { page -> page.stickers?.find { it.effect == effect } != null }
                        if (oldPage == null) {
                            // Only stickers absent from the baseline are added, so the clone
                            // describes just what the user added in this tab.
                            clonedWithoutStickers?.pages?.get(index)?.stickers?.add(nowSticker)
                        }
                    }
                }
            }

            // Each used list from the callback is joined with commas before being passed to the
            // dialog; a null list is passed on as null.
            studioStateHolder.collectFormulaUsageInfo(clonedWithoutStickers, false) { usedFrames,
                                                                                      usedBackgrounds, usedFonts, usedStickers ->
                navController.showSubscriptionDialog(
                    lifecycleScope,
                    SubAnalyticsSource.FORMULA,
                    studioStateHolder.taskId,
                    hintTag,
                    usedFrames?.joinToString(","),
                    usedBackgrounds?.joinToString(","),
                    usedFonts?.joinToString(","),
                    usedStickers?.joinToString(",")
                ) { }
            }
        }
    }

    /**
     * Both states are collected here, so the view recomposes when the sticker pack data or the
     * subscription status changes.
     */
    override fun onCreateView(): @Composable () -> Unit = {
        val stickerPackState = stickerStateHolder.stickerPackData.collectAsState()
        val isSubscriber = subscriptionStateHolder.isSubscriber.collectAsState()

        StickerTabView(
            onCloseClick = {
                freeTrialTipsStateHolder.hideProTipsBanner()
                // 退出时，加入之前的所有元素进行撤销
                studioStateHolder.resetFormulaDetailBean(stickerStateHolder.lastFormulaBean)
                pageStateHolder.closeEditTab(EditorTab.stickerTab)
            },
            onConfirmClick = {
                if (!isSubscriber.value && needsSubscriptionForStickers()) {
                    startSubscriptionDialog(null)
                } else {
                    freeTrialTipsStateHolder.hideProTipsBanner()
                    AnalyticsGetter.get().logEvent("ig_videoedit_func_yes") {
                        putString("task_id", AnalyticsSource.taskId)
                        putString("from_module", "新增元素")
                        studioStateHolder.workFormulaDetailBean?.id?.let { id ->
                            putString("module_id", id.trimBV())
                        }
                        putString("position", "首页")
                        putString("sucai_name", "动态贴纸")

                        // Both maps are keyed by effect, so the difference in keys gives the newly
                        // added stickers. Example: old {A}, current {A, B} leaves only B's
                        // mixAnalyticsId.
                        val oldSticker = mapStickersByEffect(stickerStateHolder.lastFormulaBean)
                        val currentSticker = mapStickersByEffect(studioStateHolder.workFormulaDetailBean)
                        // cidc_sucai_id_0 只记录新增贴纸的 mixAnalyticsId
                        val sucaiMixIds = mutableListOf<String?>()
                        currentSticker.forEach { (key, value) ->
                            if (!oldSticker.containsKey(key)) {
                                sucaiMixIds.add(value.mixAnalyticsId)
                            }
                        }
                        // The key is omitted entirely when nothing was added.
                        if (sucaiMixIds.isNotEmpty()){
                            putString("cidc_sucai_id_0", sucaiMixIds.joinToString(","))
                        }
                    }

                    // Only the confirm branch that skips the dialog closes the tab; the dialog
                    // branch leaves it open.
                    pageStateHolder.closeEditTab(EditorTab.stickerTab)
                }
            },
            stickerData = stickerPackState.value,
            onItemClick = { item ->
                AnalyticsGetter.get().logEvent("ig_videoedit_sucai_click") {
                    putString("from_module", "新增元素")
                    putString("position", "首页")
                    studioStateHolder.workFormulaDetailBean?.id?.let { id ->
                        putString("module_id", id.trimBV())
                    }
                    putString("sucai_name", "动态贴纸")
                    putString(
                        "sucai_id",
                        "${item.mId?.trimBV()}" + "+" + "${item.groupId.takeIf { it.isNullOrEmpty().not() }?.trimBV() ?: "blank"}" + "+blank"
                    )
                    putString("task_id", AnalyticsSource.taskId)
                }
                stickerStateHolder.selectOneSticker(item)
            },
            isSubscriber = isSubscriber.value,
            onItemViewed = { info ->
                stickerStateHolder.formulaAnalyticsHelper.onItemViewed(info.mixAnalyticsId)
            }
        )
    }

    /**
     * The analytics helper is disposed only when the fragment is being removed, not on an ordinary
     * pause.
     */
    override fun onPause() {
        super.onPause()
        // isRemoving is true only while the fragment is being removed, so a pause for any other
        // reason keeps the helper alive.
        if (isRemoving) {
            stickerStateHolder.formulaAnalyticsHelper.dispose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A deep copy keeps the baseline unchanged while the working formula is edited. The
        // dialog, the subscription check, the confirm analytics and the close handler all read
        // this baseline.
        stickerStateHolder.lastFormulaBean = studioStateHolder.workFormulaDetailBean?.deepCopy()
        // A selection already held when the view is created is part of the baseline above.
        var skipRetained = stickerStateHolder.currentSelected.value != null
        // LiveData delivers its current value to a new observer right away; the flag drops that
        // first delivery so an existing selection is not added a second time.
        stickerStateHolder.currentSelected.observe(viewLifecycleOwner) { item ->
            if (skipRetained) {
                skipRetained = false
                return@observe
            }
            item?.let {
                freeTrialTipsStateHolder.onClickEntity(item, "贴纸")
                // After the sticker is added, the used-entity data is recollected.
                studioStateHolder.addSticker(item)
                studioStateHolder.collectUsedEntity()
            }
        }

        // 监听点击试用tips时跳转到贴纸的订阅弹窗
        studioStateHolder.jumpToSubscribeFromTips.observe(viewLifecycleOwner) {
            if (it) {
                startSubscriptionDialog(pageStateHolder.getPageHintTag())
                // Resetting the flag stops a later redelivery from opening the dialog again.
                studioStateHolder.jumpToSubscribeFromTips.value = false
            }
        }
    }

    /**
     * Scoped to the parent fragment, so the tab shares this instance with the rest of the editor;
     * first access requires the fragment to be attached to a parent.
     */
    private val studioStateHolder by lazy {
        ViewModelProvider(requireParentFragment()).get(VideoStudioStateHolder::class.java)
    }

    private val pageStateHolder by lazy {
        ViewModelProvider(requireParentFragment()).get(PageStateHolder::class.java)
    }

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so first access is expected on a single
     * thread. The view model lives in this page's own viewModelStore.
     */
    private val subscriptionStateHolder: SubscriptionStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            SubscriptionStateHolder::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    /**
     * Resolved against this page's viewModelStore, so the sticker state and its baseline live only
     * as long as this page.
     */
    private val stickerStateHolder: StickerStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            StickerStateHolder::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        )
    }

    /**
     * Shared through the parent fragment, which lets the tip banner state carry across the
     * editor's tabs.
     */
    private val freeTrialTipsStateHolder by lazy {
        ViewModelProvider(requireParentFragment()).get(FreeTrialTipsStateHolder::class.java)
    }

    companion object {
        const val TAB_INDEX = 0
    }
}
