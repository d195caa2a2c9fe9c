package com.nordadex.beautyplusvideo

import transition.TransitionAnimation

/**
 * Dialog 淡入淡出动画
 */
internal val DialogFadeAnimation: TransitionAnimation.() -> Unit = {

    // 进入动画：淡入
    enter = R.anim.dialog_fade_in

    // 退出动画：淡出
    exit = R.anim.dialog_fade_out

    // Pop 进入动画（返回时）：淡入
    popEnter = R.anim.dialog_fade_in

    // Pop 退出动画（返回时）：淡出
    popExit = R.anim.dialog_fade_out
}
