/*
 * Holds one singleton per view checklist entry, each exposing in INSTANCE a composable lambda that
 * calls exactly one LocalizationChecklistItem function and captures nothing. Being a val in an
 * object, INSTANCE is built once when the object is first used, so every read returns the same
 * lambda. The lambdas use 57 of the 67 items, skipping 1, 6 to 9, 11, 14, 51, 53 and 55, so a
 * lambda's number trails its item's number by an offset that grows from 1 to 10 down the list.
 */
package com.nordadex.androidx.arch.fragment.compose.devil

import androidx.compose.runtime.Composable

/*
 * The view checklist's bodies: ViewChecklistLambda(N + 1) renders the view named by the N-th title
 * of DevilRepository.viewItems, through the localization item of the same title.
 */

// 一键美颜
object ViewChecklistLambda1 {
    /**
     * Offset 1: item 1 is skipped, so lambdas 1 to 4 call items 2 to 5.
     */
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem2() }
}

// 身材美型
object ViewChecklistLambda2 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem3() }
}

// 抠图引导
object ViewChecklistLambda3 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem4() }
}

// 抠图
object ViewChecklistLambda4 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem5() }
}

// 模版文字基础面板
object ViewChecklistLambda5 {
    /**
     * The offset jumps to 5 because items 6 to 9 are skipped; item 10 resolves
     * TextBasicConfigStateHolder with koinViewModel, so rendering this lambda needs Koin able to
     * supply that view model.
     */
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem10() }
}

// 画质修复选择页
object ViewChecklistLambda6 {
    /**
     * Item 11 is skipped, giving offset 6: lambda 6 calls item 12, which passes fixed selector
     * arguments such as remainingTime = 0.
     */
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem12() }
}

// 画质增强AI修复
object ViewChecklistLambda7 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem13() }
}

// 画质修复
object ViewChecklistLambda8 {
    /**
     * Item 14 is skipped, giving offset 7: lambda 8 calls item 15.
     */
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem15() }
}

// 画质增强算法出错提示弹窗
object ViewChecklistLambda9 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem16() }
}

// 消除笔
object ViewChecklistLambda10 {
    /**
     * Offset 7 holds from here through lambda 43, so lambda N calls item N + 7; for example,
     * lambda 20 calls item 27 and lambda 43 calls item 50.
     */
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem17() }
}

// 面部精修
object ViewChecklistLambda11 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem18() }
}

// 首页
object ViewChecklistLambda12 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem19() }
}

// 魔法背景
object ViewChecklistLambda13 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem20() }
}

// 魔法背景编辑模式
object ViewChecklistLambda14 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem21() }
}

// Ai loading
object ViewChecklistLambda15 {
    /**
     * Item 22 is the magic AI loading view from LocalizationChecklistItemsMagic.kt, not item 51,
     * whose title is also AI loading.
     */
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem22() }
}

// 魔法背景提示语
object ViewChecklistLambda16 {
    /**
     * Item 23 calls MagicPromptDialogView with fixed flags and do-nothing callbacks.
     */
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem23() }
}

// 智能替换提示语
object ViewChecklistLambda17 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem24() }
}

// 智能替换
object ViewChecklistLambda18 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem25() }
}

// 智能替换提示
object ViewChecklistLambda19 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem26() }
}

// 魔法保存页
object ViewChecklistLambda20 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem27() }
}

// 美妆页
object ViewChecklistLambda21 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem28() }
}

// 编辑页订阅横幅提示
object ViewChecklistLambda22 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem29() }
}

// Onboarding
object ViewChecklistLambda23 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem30() }
}

// 打分
object ViewChecklistLambda24 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem31() }
}

// 打分反馈
object ViewChecklistLambda25 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem32() }
}

// 去背景 1
object ViewChecklistLambda26 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem33() }
}

// 去背景 2
object ViewChecklistLambda27 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem34() }
}

// 去水印
object ViewChecklistLambda28 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem35() }
}

// 去水印不支持提示弹窗
object ViewChecklistLambda29 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem36() }
}

// 去水印失败重试弹窗
object ViewChecklistLambda30 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem37() }
}

// 保存分享页
object ViewChecklistLambda31 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem38() }
}

// 设置页
object ViewChecklistLambda32 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem39() }
}

// 关于
object ViewChecklistLambda33 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem40() }
}

// 设置页订阅Banner
object ViewChecklistLambda34 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem41() }
}

// 订阅弹窗
object ViewChecklistLambda35 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem42() }
}

// 未订阅页
object ViewChecklistLambda36 {
    /**
     * Items 43 and 44 both render SubscriptionScreenView with an empty product list and differ in
     * isSubscribedUser; item 44 also passes the current time.
     */
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem43() }
}

// 已订阅页
object ViewChecklistLambda37 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem44() }
}

// 订阅挽留窗口
object ViewChecklistLambda38 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem45() }
}

// 专属订阅
object ViewChecklistLambda39 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem46() }
}

// 免费试用说明弹窗
object ViewChecklistLambda40 {
    /**
     * Item 47 passes a null productWrapper and showPrice = false, so this entry carries no product
     * data.
     */
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem47() }
}

// 专属永久订阅
object ViewChecklistLambda41 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem48() }
}

// 多任务列表
object ViewChecklistLambda42 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem49() }
}

// 剪辑页
object ViewChecklistLambda43 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem50() }
}

// AI 加载弹窗
object ViewChecklistLambda44 {
    /**
     * Item 51 is skipped, giving offset 8: lambda 44 calls item 52.
     */
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem52() }
}

// 试用loading弹窗
object ViewChecklistLambda45 {
    /**
     * Item 53 is skipped, giving offset 9, so this lambda calls the second trial loading view,
     * item 54.
     */
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem54() }
}

// 取消任务弹窗
object ViewChecklistLambda46 {
    /**
     * Item 55 is skipped, giving offset 10: lambda 46 calls item 56.
     */
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem56() }
}

// Loading 弹窗
object ViewChecklistLambda47 {
    /**
     * Offset 10 holds to the end, so lambda N calls item N + 10; lambda 49 calls item 59, the
     * first of the dialog items.
     */
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem57() }
}

// 保存进度弹窗
object ViewChecklistLambda48 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem58() }
}

// 权限声明弹窗
object ViewChecklistLambda49 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem59() }
}

// 分享弹窗
object ViewChecklistLambda50 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem60() }
}

// 分享导出弹窗
object ViewChecklistLambda51 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem61() }
}

// 分享解锁弹窗
object ViewChecklistLambda52 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem62() }
}

// 非欧盟用户协议弹窗 1
object ViewChecklistLambda53 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem63() }
}

// 非欧盟用户协议弹窗 2
object ViewChecklistLambda54 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem64() }
}

// 欧盟用户协议弹窗 1
object ViewChecklistLambda55 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem65() }
}

// 欧盟用户协议弹窗 2
object ViewChecklistLambda56 {
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem66() }
}

// 未保存提示弹窗
object ViewChecklistLambda57 {
    /**
     * Lambda 57 calls item 67, the highest item number, so every item from 56 up has a lambda
     * here.
     */
    val INSTANCE: @Composable () -> Unit = { LocalizationChecklistItem67() }
}
