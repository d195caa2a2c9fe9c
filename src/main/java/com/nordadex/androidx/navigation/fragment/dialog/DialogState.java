package com.nordadex.androidx.navigation.fragment.dialog;

import transition.TransitionConfig;

// 描述对话框当前状态
public final class DialogState {
    // 对话框配置
    public final DialogConfig config;
    // 过渡配置
    public final TransitionConfig animation;


    // 初始化字段
    public DialogState() {
        // 初始化 config 和 animation 字段
        this.config = new DialogConfig();
        // Each DialogState builds its own config and animation, so changes never leak between
        // instances.
        this.animation = new TransitionConfig();
    }
}
