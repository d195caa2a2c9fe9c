/*
 * Holds a settings store and exposes its language value and location overrides as flows, builds
 * two lists of checklist entries, and on initial load copies the stored overrides into
 * LocationUtils. Each override flow reads one key from the store's dataStore and falls back to the
 * matching LocationUtils check when that key has no value. Both lists are built once, when the
 * repository is constructed, and keep only the entries whose version number equals
 * u0_2.l().version, the same value handed to the Repository base. onLoadInitialData does not wait
 * for its copying work: it launches a coroutine on App.scope and returns.
 */
package com.nordadex.beautyplusvideo.business.devil

import androidx.compose.animation.core.u0_2
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.fragment.compose.devil.*
import com.nordadex.androidx.data.preferences.getFlow
import com.nordadex.beautyplusvideo.data.datasource.preferences.DevilPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferencesStore
import com.nordadex.beautyplusvideo.utils.LocationUtils
import datastore.getFlowWithDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The constructor passes the name "devil_repo" and u0_2.l().version to Repository; both checklists
 * below compare their entries against that same version value.
 */
class DevilRepository(private val devilPreferences: SettingsPreferencesStore) :
    Repository("devil_repo", u0_2.l().version) {
    /**
     * Exposes the constructor's store so other code can reach the keys these flows read; it
     * returns that same instance each time.
     */
    val preferences: SettingsPreferencesStore get() = devilPreferences

    /**
     * A missing selectLanguage value arrives from getFlow as null and is mapped to an empty
     * string, so collectors of this flow never see null.
     */
    val languageFlow:Flow<String> = getFlow(devilPreferences.dataStore, DevilPreferences.selectLanguage).map { it ?: "" }
    /**
     * The fallback LocationUtils.isIndia() is evaluated once, when this property is initialised,
     * so a later change in that check does not alter the default this flow uses; a stored
     * forceIndia value replaces the fallback.
     */
    val indiaFlow:Flow<Boolean> = getFlowWithDefault(devilPreferences.dataStore, DevilPreferences.forceIndia, LocationUtils.isIndia())
    /**
     * Same pattern for the forceRussia key, with LocationUtils.isRussia() taken once at
     * construction as the fallback.
     */
    val russiaFlow:Flow<Boolean> = getFlowWithDefault(devilPreferences.dataStore, DevilPreferences.forceRussia, LocationUtils.isRussia())
    /**
     * The forceJp key backs a combined Japan-or-US flag; its fallback is LocationUtils.isJPorUs(),
     * again evaluated once at construction.
     */
    val jpOrUsFlow:Flow<Boolean> = getFlowWithDefault(devilPreferences.dataStore, DevilPreferences.forceJp, LocationUtils.isJPorUs())

    /**
     * Unlike the three region flags, this one falls back to a fixed false, so it reads false until
     * usedDevilLocation has been stored.
     */
    val useDevilFlow:Flow<Boolean> = getFlowWithDefault(devilPreferences.dataStore, DevilPreferences.usedDevilLocation, false)

    // Only the items whose version matches the current one are kept
    val localizationItems = ArrayList<LocalizationCheckItem>()
        .apply {
            // Each entry pairs a label, a version number and a lambda that creates its screen;
            // only the version number takes part in the filter below.
            add(LocalizationCheckItem("相册页", 7) { LocalizationChecklistScreen1() })
            add(LocalizationCheckItem("一键美颜", 1) { LocalizationChecklistScreen2() })
            add(LocalizationCheckItem("身材美型", 1) { LocalizationChecklistScreen3() })
            add(LocalizationCheckItem("抠图引导", 2) { LocalizationChecklistScreen4() })
            add(LocalizationCheckItem("抠图", 1) { LocalizationChecklistScreen5() })
            add(LocalizationCheckItem("Toast文案", 7) { LocalizationChecklistScreen6() })
            add(LocalizationCheckItem("模版页返回确认", 5) { LocalizationChecklistScreen7() })
            add(LocalizationCheckItem("文字二级菜单", 5) { LocalizationChecklistScreen8() })
            add(LocalizationCheckItem("模版文字输入页", 5) { LocalizationChecklistScreen9() })
            add(LocalizationCheckItem("模版文字基础面板", 4) { LocalizationChecklistScreen10() })
            add(LocalizationCheckItem("文字颜色选择页", 5) { LocalizationChecklistScreen11() })
            add(LocalizationCheckItem("画质修复选择页", 8) { LocalizationChecklistScreen12() })
            add(LocalizationCheckItem("画质增强AI修复", 6) { LocalizationChecklistScreen13() })
            add(LocalizationCheckItem("画质修复底部栏", 6) { LocalizationChecklistScreen14() })
            add(LocalizationCheckItem("画质修复", 6) { LocalizationChecklistScreen15() })
            add(LocalizationCheckItem("画质增强算法出错提示弹窗", 2) { LocalizationChecklistScreen16() })
            add(LocalizationCheckItem("消除笔", 6) { LocalizationChecklistScreen17() })
            add(LocalizationCheckItem("面部精修", 1) { LocalizationChecklistScreen18() })
            add(LocalizationCheckItem("首页", 1) { LocalizationChecklistScreen19() })
            add(LocalizationCheckItem("魔法背景", 1) { LocalizationChecklistScreen20() })
            add(LocalizationCheckItem("魔法背景编辑模式", 1) { LocalizationChecklistScreen21() })
            add(LocalizationCheckItem("Ai loading", 1) { LocalizationChecklistScreen22() })
            add(LocalizationCheckItem("魔法背景提示语", 1) { LocalizationChecklistScreen23() })
            add(LocalizationCheckItem("智能替换提示语", 1) { LocalizationChecklistScreen24() })
            add(LocalizationCheckItem("智能替换", 1) { LocalizationChecklistScreen25() })
            add(LocalizationCheckItem("智能替换提示", 2) { LocalizationChecklistScreen26() })
            add(LocalizationCheckItem("魔法保存页", 3) { LocalizationChecklistScreen27() })
            add(LocalizationCheckItem("美妆页", 1) { LocalizationChecklistScreen28() })
            add(LocalizationCheckItem("编辑页订阅横幅提示", 2) { LocalizationChecklistScreen29() })
            add(LocalizationCheckItem("Onboarding", 8) { LocalizationChecklistScreen30() })
            add(LocalizationCheckItem("打分", 4) { LocalizationChecklistScreen31() })
            add(LocalizationCheckItem("打分反馈", 4) { LocalizationChecklistScreen32() })
            add(LocalizationCheckItem("去背景 1", 1) { LocalizationChecklistScreen33() })
            add(LocalizationCheckItem("去背景 2", 1) { LocalizationChecklistScreen34() })
            add(LocalizationCheckItem("去水印", 1) { LocalizationChecklistScreen35() })
            add(LocalizationCheckItem("去水印不支持提示弹窗", 2) { LocalizationChecklistScreen36() })
            add(LocalizationCheckItem("去水印失败重试弹窗", 2) { LocalizationChecklistScreen37() })
            add(LocalizationCheckItem("保存分享页", 1) { LocalizationChecklistScreen38() })
            add(LocalizationCheckItem("设置页", 1) { LocalizationChecklistScreen39() })
            add(LocalizationCheckItem("关于", 1) { LocalizationChecklistScreen40() })
            add(LocalizationCheckItem("设置页订阅Banner", 2) { LocalizationChecklistScreen41() })
            add(LocalizationCheckItem("订阅弹窗", 8) { LocalizationChecklistScreen42() })
            add(LocalizationCheckItem("未订阅页", 8) { LocalizationChecklistScreen43() })
            add(LocalizationCheckItem("已订阅页", 2) { LocalizationChecklistScreen44() })
            add(LocalizationCheckItem("订阅挽留窗口", 4) { LocalizationChecklistScreen45() })
            add(LocalizationCheckItem("专属订阅", 4) { LocalizationChecklistScreen46() })
            add(LocalizationCheckItem("免费试用说明弹窗", 4) { LocalizationChecklistScreen47() })
            add(LocalizationCheckItem("专属永久订阅", 4) { LocalizationChecklistScreen48() })
            add(LocalizationCheckItem("多任务列表", 7) { LocalizationChecklistScreen49() })
            add(LocalizationCheckItem("剪辑页", 2) { LocalizationChecklistScreen50() })
            add(LocalizationCheckItem("AI loading", 6) { LocalizationChecklistScreen51() })
            add(LocalizationCheckItem("AI 加载弹窗", 1) { LocalizationChecklistScreen52() })
            add(LocalizationCheckItem("试用loading弹窗1", 8) { LocalizationChecklistScreen53() })
            add(LocalizationCheckItem("试用loading弹窗2", 7) { LocalizationChecklistScreen54() })
            add(LocalizationCheckItem("裁剪Loading弹窗", 1) { LocalizationChecklistScreen55() })
            add(LocalizationCheckItem("取消任务弹窗", 7) { LocalizationChecklistScreen56() })
            add(LocalizationCheckItem("Loading 弹窗", 1) { LocalizationChecklistScreen57() })
            add(LocalizationCheckItem("保存进度弹窗", 1) { LocalizationChecklistScreen58() })
            add(LocalizationCheckItem("权限声明弹窗", 1) { LocalizationChecklistScreen59() })
            add(LocalizationCheckItem("分享弹窗", 3) { LocalizationChecklistScreen60() })
            add(LocalizationCheckItem("分享导出弹窗", 3) { LocalizationChecklistScreen61() })
            add(LocalizationCheckItem("分享解锁弹窗", 3) { LocalizationChecklistScreen62() })
            add(LocalizationCheckItem("非欧盟用户协议弹窗 1", 1) { LocalizationChecklistScreen63() })
            add(LocalizationCheckItem("非欧盟用户协议弹窗 2", 1) { LocalizationChecklistScreen64() })
            add(LocalizationCheckItem("欧盟用户协议弹窗 1", 1) { LocalizationChecklistScreen65() })
            add(LocalizationCheckItem("欧盟用户协议弹窗 2", 1) { LocalizationChecklistScreen66() })
            add(LocalizationCheckItem("未保存提示弹窗", 2) { LocalizationChecklistScreen67() })
        }
        .filter {
            // filter returns a new read-only List, so the property's type is List, not the
            // ArrayList built above, and u0_2.l() is called once per entry. For example, if the
            // version is 1, the version-7 entry above is dropped and the version-1 entry below it
            // is kept; if no entry matches, the list is empty.
            it.version == u0_2.l().version
        }

    /**
     * Built the same way as localizationItems but from ViewCheckItem. The labels largely overlap
     * that list, but the same label can carry a different version number here, so the filter can
     * keep a label in one list and drop it from the other.
     */
    val viewItems = ArrayList<ViewCheckItem>()
        .apply {
            add(ViewCheckItem("一键美颜", 1) { ViewChecklistScreen0() })
            add(ViewCheckItem("身材美型", 1) { ViewChecklistScreen1() })
            add(ViewCheckItem("抠图引导", 2) { ViewChecklistScreen2() })
            add(ViewCheckItem("抠图", 1) { ViewChecklistScreen3() })
            add(ViewCheckItem("模版文字基础面板", 4) { ViewChecklistScreen4() })
            add(ViewCheckItem("画质修复选择页", 8) { ViewChecklistScreen5() })
            add(ViewCheckItem("画质增强AI修复", 6) { ViewChecklistScreen6() })
            // This label has version 1 here but version 6 in localizationItems, so at version 6 it
            // appears only in that list and at version 1 only in this one.
            add(ViewCheckItem("画质修复", 1) { ViewChecklistScreen7() })
            add(ViewCheckItem("画质增强算法出错提示弹窗", 2) { ViewChecklistScreen8() })
            add(ViewCheckItem("消除笔", 6) { ViewChecklistScreen9() })
            add(ViewCheckItem("面部精修", 1) { ViewChecklistScreen10() })
            add(ViewCheckItem("首页", 1) { ViewChecklistScreen11() })
            add(ViewCheckItem("魔法背景", 1) { ViewChecklistScreen12() })
            add(ViewCheckItem("魔法背景编辑模式", 1) { ViewChecklistScreen13() })
            add(ViewCheckItem("Ai loading", 1) { ViewChecklistScreen14() })
            add(ViewCheckItem("魔法背景提示语", 1) { ViewChecklistScreen15() })
            add(ViewCheckItem("智能替换提示语", 1) { ViewChecklistScreen16() })
            add(ViewCheckItem("智能替换", 1) { ViewChecklistScreen17() })
            add(ViewCheckItem("智能替换提示", 2) { ViewChecklistScreen18() })
            // Version 5 here against 3 for the same label in localizationItems, another case where
            // the two lists keep different entries for the same version.
            add(ViewCheckItem("魔法保存页", 5) { ViewChecklistScreen19() })
            add(ViewCheckItem("美妆页", 1) { ViewChecklistScreen20() })
            add(ViewCheckItem("编辑页订阅横幅提示", 2) { ViewChecklistScreen21() })
            add(ViewCheckItem("Onboarding", 8) { ViewChecklistScreen22() })
            add(ViewCheckItem("打分", 4) { ViewChecklistScreen23() })
            add(ViewCheckItem("打分反馈", 4) { ViewChecklistScreen24() })
            add(ViewCheckItem("去背景 1", 1) { ViewChecklistScreen25() })
            add(ViewCheckItem("去背景 2", 1) { ViewChecklistScreen26() })
            add(ViewCheckItem("去水印", 1) { ViewChecklistScreen27() })
            add(ViewCheckItem("去水印不支持提示弹窗", 2) { ViewChecklistScreen28() })
            add(ViewCheckItem("去水印失败重试弹窗", 2) { ViewChecklistScreen29() })
            add(ViewCheckItem("保存分享页", 1) { ViewChecklistScreen30() })
            add(ViewCheckItem("设置页", 1) { ViewChecklistScreen31() })
            add(ViewCheckItem("关于", 1) { ViewChecklistScreen32() })
            add(ViewCheckItem("设置页订阅Banner", 2) { ViewChecklistScreen33() })
            add(ViewCheckItem("订阅弹窗", 8) { ViewChecklistScreen34() })
            add(ViewCheckItem("未订阅页", 8) { ViewChecklistScreen35() })
            add(ViewCheckItem("已订阅页", 2) { ViewChecklistScreen36() })
            add(ViewCheckItem("订阅挽留窗口", 4) { ViewChecklistScreen37() })
            add(ViewCheckItem("专属订阅", 4) { ViewChecklistScreen38() })
            add(ViewCheckItem("免费试用说明弹窗", 4) { ViewChecklistScreen39() })
            add(ViewCheckItem("专属永久订阅", 4) { ViewChecklistScreen40() })
            add(ViewCheckItem("多任务列表", 7) { ViewChecklistScreen41() })
            add(ViewCheckItem("剪辑页", 2) { ViewChecklistScreen42() })
            add(ViewCheckItem("AI 加载弹窗", 1) { ViewChecklistScreen43() })
            add(ViewCheckItem("试用loading弹窗", 7) { ViewChecklistScreen44() })
            add(ViewCheckItem("取消任务弹窗", 7) { ViewChecklistScreen45() })
            add(ViewCheckItem("Loading 弹窗", 1) { ViewChecklistScreen46() })
            add(ViewCheckItem("保存进度弹窗", 1) { ViewChecklistScreen47() })
            add(ViewCheckItem("权限声明弹窗", 1) { ViewChecklistScreen48() })
            add(ViewCheckItem("分享弹窗", 3) { ViewChecklistScreen49() })
            add(ViewCheckItem("分享导出弹窗", 3) { ViewChecklistScreen50() })
            add(ViewCheckItem("分享解锁弹窗", 3) { ViewChecklistScreen51() })
            add(ViewCheckItem("非欧盟用户协议弹窗 1", 1) { ViewChecklistScreen52() })
            add(ViewCheckItem("非欧盟用户协议弹窗 2", 1) { ViewChecklistScreen53() })
            add(ViewCheckItem("欧盟用户协议弹窗 1", 1) { ViewChecklistScreen54() })
            add(ViewCheckItem("欧盟用户协议弹窗 2", 1) { ViewChecklistScreen55() })
            add(ViewCheckItem("未保存提示弹窗", 2) { ViewChecklistScreen56() })
        }
        .filter {
            // Same comparison as for localizationItems, run once at construction; a later change
            // in u0_2.l().version does not refilter either list.
            it.version == u0_2.l().version
        }

    // Applies the stored location overrides to LocationUtils
    override suspend fun onLoadInitialData() {
        // The base implementation runs to completion before the background copy below is started.
        super.onLoadInitialData()
        // The work is launched on App.scope with Dispatchers.IO, so this suspend function returns
        // before any LocationUtils field is set; code that reads those fields right after the load
        // can still see their earlier values.
        App.scope.launch(Dispatchers.IO) {
            // A fresh flow is built for each key instead of reusing indiaFlow, with the same key
            // and fallback, so the value matches. first() takes one current value, stored or
            // fallback, so this copy happens once and this method does not forward later
            // preference writes to LocationUtils.
            val isIndia = getFlowWithDefault(devilPreferences.dataStore, DevilPreferences.forceIndia, LocationUtils.isIndia()).first()
            LocationUtils.isIndiaInDevil = isIndia
            val isRussia = getFlowWithDefault(devilPreferences.dataStore, DevilPreferences.forceRussia, LocationUtils.isRussia()).first()
            LocationUtils.isRussiaInDevil = isRussia
            val isJPorUs = getFlowWithDefault(devilPreferences.dataStore, DevilPreferences.forceJp, LocationUtils.isJPorUs()).first()
            // The forceJp value, whose fallback is the combined Japan-or-US check, is stored in
            // isJPInDevil.
            LocationUtils.isJPInDevil = isJPorUs
            // Reads false when usedDevilLocation has never been stored, matching the fallback of
            // useDevilFlow.
            val useDevil = getFlowWithDefault(devilPreferences.dataStore, DevilPreferences.usedDevilLocation, false).first()
            LocationUtils.useDevil = useDevil
        }
    }
}
