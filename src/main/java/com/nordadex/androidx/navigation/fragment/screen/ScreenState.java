package com.nordadex.androidx.navigation.fragment.screen;

import transition.TransitionConfig;

// 用于描述 Screen 的状态，当前只包含过渡配置
public final class ScreenState {
    // 当前 Screen 的过渡配置
    public TransitionConfig transition = new TransitionConfig();
}
