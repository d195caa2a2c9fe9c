/*
 * Lets the user pick a font for the current text layer and asks for a subscription before a paid
 * font is kept. A tap goes through fontStateHolder.requestOneFont. The collector started in
 * onCreate watches currentSelectedFont and writes each non-null font onto the current text layer,
 * then asks studioStateHolder to apply the effect. The subscription dialog opens from three
 * places: onShow, the confirm button, and the jumpToSubscribeFromTips flag. Font and subscription
 * state come from view models, while the tips holder is taken from the parent fragment so sibling
 * pages share it.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text.font

import analytics.AnalyticsSource
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.text.input.AnalyticsGetter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.core.extension.repeatOnCreated
import com.nordadex.beautyplusvideo.business.editor.EditorTab
import com.nordadex.beautyplusvideo.business.editor.FreeTrialTipsStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextLayerTabPage
import com.nordadex.beautyplusvideo.business.editor.tab.text.TextLayerTabStateHolder
import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionStateHolder
import com.nordadex.beautyplusvideo.business.subscription.showSubscriptionDialog
import com.nordadex.beautyplusvideo.utils.trimBV
import com.nordadex.beautyplusvideo.utils.trimMixBV
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class FontTabPage : TextLayerTabPage() {

    companion object {

        const val tabIndex = 0

    }

    // 权益状态持有者
    private val subscriptionStateHolder by viewModel<SubscriptionStateHolder>()

    // ProTips 引导权益页
    private val freeTrialTipsStateHolder by lazy {
        // 挂到父 fragment 上
        ViewModelProvider(requireParentFragment()).get(FreeTrialTipsStateHolder::class.java)
    }

    /* 字体状态持有者 */
    private val fontStateHolder by viewModel<FontStateHolder>()

    /**
     * The base class reads text layer state through this override, so this page works on the font
     * holder's layer and selection.
     */
    override fun getTextStateHolder(): TextLayerTabStateHolder
        = fontStateHolder

    /**
     * Runs each time the tab shows. The ProTips fields are reset whether or not the dialog opens.
     */
    override fun onShow() {
        // 非订阅用户且选中付费字体时拉起订阅
        if (!subscriptionStateHolder.isSubscriber.value && needsSubscription()) {
            // Example: a non-subscriber outside both regions whose selected font has isFree()
            // false sees the dialog as soon as the tab shows.
            startSubscriptionDialog()
        }
        // 重置 ProTips 状态
        freeTrialTipsStateHolder.pageName = null
        freeTrialTipsStateHolder.impressionActive = false
    }

    // 判定是否需要弹出订阅
    fun needsSubscription(): Boolean {
        // With no font selected, null?.isFree() == false is false, so no subscription is asked
        // for. It is also false for free fonts or when either region check is true.
        return !subscriptionStateHolder.isRussia() && !subscriptionStateHolder.isIndia() &&
                fontStateHolder.currentSelectedFont.value?.isFree() == false
    }

    // 发起订阅弹框
    private fun startSubscriptionDialog(tag: String? = null) {
        // The ids come only from the current text layer, so each list holds at most one entry
        // before distinct.
        lifecycleScope.launch {
            val presetIds = arrayListOf<String>()
            val customIds = arrayListOf<String>()
            val presetMixIds = arrayListOf<String>()
            val customMixIds = arrayListOf<String>()
            fontStateHolder.currentTextLayer.value?.let { layer ->
                val ids = if (layer.isPreset == true) presetIds else customIds
                val mixIds = if (layer.isPreset == true) presetMixIds else customMixIds
                layer.fontId?.let { id ->
                    ids.add(id.trimBV())
                    mixIds.add(id.trimMixBV())
                }
            }
            // Each list becomes a comma-joined string, or null when empty. Example: a preset layer
            // with font id X gives oriProString and oriProMixString one value each, and both
            // custom strings stay null. The trailing callback does nothing.
            navController.showSubscriptionDialog(
                scope = lifecycleScope,
                analyticsSource = SubAnalyticsSource.FORMULA,
                taskId = studioStateHolder.taskId,
                hintTag = tag,
                oriProString = presetIds.takeIf { it.isNotEmpty() }?.distinct()?.joinToString(","),
                userAddedProString = customIds.takeIf { it.isNotEmpty() }?.distinct()?.joinToString(","),
                oriProMixString = presetMixIds.takeIf { it.isNotEmpty() }?.distinct()?.joinToString(","),
                userAddedProMixString = customMixIds.takeIf { it.isNotEmpty() }?.distinct()?.joinToString(",")
            ) { }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Nulls are filtered out, so clearing the selection leaves the layer untouched. A new font
        // is applied only while a current text layer exists.
        repeatOnCreated {
            // 收集文字字体
            fontStateHolder.currentSelectedFont.filterNotNull().collect { font ->
                fontStateHolder.currentTextLayer.value?.apply {
                    // 记录点击的素材
                    freeTrialTipsStateHolder.onClickEntity(font, "文字字体")
                    // The id and entity are set before the layer is passed to
                    // applyTextLayerEffect, so the call receives the new font.
                    fontId = font.mId
                    fontEntity = font

                    // 应用文字图层效果
                    studioStateHolder.applyTextLayerEffect(fontStateHolder.getTextEffectId(), this)

                    // 收集使用过的素材
                    studioStateHolder.collectUsedEntity()
                }
            }
        }
    }

    /**
     * The three collected states recompose the view when the font list, the selected id or the
     * subscription status changes.
     */
    override fun onCreateView() = @Composable {
        // 字体数据
        val fontListState = fontStateHolder.textFontData.collectAsState()
        // 当前选中字体ID
        val currentSelectedFontId = fontStateHolder.currentSelectedFontId.collectAsState()
        // 用户是否是订阅用户
        val isSubscriber = subscriptionStateHolder.isSubscriber.collectAsState()

        // Close runs in this order: clear the selection, restore the formula, then close the tab.
        FontTabView(
            onCloseClick = {
                // 隐藏 ProTips 横幅
                freeTrialTipsStateHolder.hideProTipsBanner()
                // 清空选中
                fontStateHolder.clearSelectedFont()
                // 还原公式
                restoreFormula()
                // 关闭当前 tab
                pageStateHolder.closeEditTab(EditorTab.textFontTab)
            },
            onConfirmClick = {
                // 若是会员或者不需要订阅，直接确认应用
                if (isSubscriber.value || !needsSubscription()) {
                    // 隐藏 ProTips 横幅
                    freeTrialTipsStateHolder.hideProTipsBanner()

                    // ig_videoedit_func_yes 事件
                    AnalyticsGetter.get().logEvent("ig_videoedit_func_yes") {
                        // Logged only when confirm passes the subscription check. module_id and
                        // cidc_sucai_id_0 are added only when their values are non-null.
                        putString("task_id", AnalyticsSource.taskId)
                        putString("from_module", "新增元素")
                        studioStateHolder.workFormulaDetailBean?.id?.let {
                            putString("module_id", it.trimBV())
                        }
                        putString("position", "首页")
                        putString("sucai_name", "字体")
                        fontStateHolder.currentSelectedFont.value?.mixAnalyticsId?.let {
                            putString("cidc_sucai_id_0", it)
                        }
                    }

                    // The tab closes only in this branch. When a subscription is needed, the tab
                    // stays open and the dialog is shown instead.
                    pageStateHolder.closeEditTab(EditorTab.textFontTab)
                } else {
                    // 否则拉起订阅弹框
                    startSubscriptionDialog()
                }
            },
            // 字体列表
            textFontData = fontListState.value,
            isSubscriber = isSubscriber.value,
            selectedFontId = currentSelectedFontId.value,
            onFontSelected = {
                // 点击字体item
                if (currentSelectedFontId.value != it.mId) {
                    // sucai_click 事件
                    AnalyticsGetter.get().logEvent("ig_videoedit_sucai_click") {
                        // The click event is logged only when the tapped font differs from the
                        // selected id. requestOneFont still runs on repeat taps.
                        putString("from_module", "新增元素")
                        studioStateHolder.workFormulaDetailBean?.id?.let { id ->
                            putString("module_id", id.trimBV())
                        }
                        putString("position", "首页")
                        putString("sucai_name", "字体")
                        putString("sucai_id", it.analyticsId)
                        putString("task_id", AnalyticsSource.taskId)
                    }
                }

                // 请求使用更换字体
                fontStateHolder.requestOneFont(it)
            },
            onItemViewed = {
                // 记录曝光
                fontStateHolder.formulaAnalyticsHelper.onItemViewed(it.mixAnalyticsId)
            },

            )
    }

    /**
     * The analytics helper is disposed only when the fragment is being removed, so an ordinary
     * pause keeps view tracking alive.
     */
    override fun onPause() {
        super.onPause()
        if (isRemoving) {
            fontStateHolder.formulaAnalyticsHelper.dispose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After the dialog opens, the flag is set back to false so a later true delivery is needed
        // to open it again.
        studioStateHolder.jumpToSubscribeFromTips.observe(viewLifecycleOwner) {
            // 从 ProTips 跳转订阅
            if (it) {
                startSubscriptionDialog(pageStateHolder.getPageHintTag())
                studioStateHolder.jumpToSubscribeFromTips.value = false
            }
        }
    }
}
