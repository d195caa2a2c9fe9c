package com.nordadex.beautyplusvideo

import transition.TransitionAnimation

/**
 * Screen Slide Transition (进入/退出都是从右到左滑动)
 */
internal val ScreenSlideTransition: TransitionAnimation.() -> Unit = {
    // 进入新页面：从右向左滑入
    enter = R.anim.screen_slide_in_right

    // 退出旧页面：从右向左滑出
    exit = R.anim.screen_slide_out_left

    // 返回时的入场：从左向右滑入
    popEnter = R.anim.screen_slide_in_left

    // 返回时的退场：从左向右滑出
    popExit = R.anim.screen_slide_out_right
}
