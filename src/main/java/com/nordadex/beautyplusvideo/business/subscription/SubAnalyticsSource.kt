/*
 * Lists the places from which the subscription screen can be opened, each constant carrying a
 * fixed label in analyticsName. The labels have no shared format: they mix Chinese text, English
 * phrases and lowercase identifiers, so they should be treated as opaque strings. The navigation
 * helper in this package passes the constant's name, not its analyticsName, as the screen
 * argument. Renaming a constant therefore changes that argument, while editing a label does not.
 */
package com.nordadex.beautyplusvideo.business.subscription

/**
 * 买会员来源
 */
enum class SubAnalyticsSource(val analyticsName: String) {
    /**
     * 无
     */
    NONE("无"),

    /**
     * 智能抠图
     */
    CUTOUT_ASSISTED("智能抠图"),

    /**
     * 自动抠图
     */
    CUTOUT_AUTO("自动抠图"),

    /**
     * 手动抠图
     */
    CUTOUT_MANUAL("手动抠图"),

    /**
     * 自动抠视频
     */
    VIDEO_CUTOUT_AUTO("自动抠视频"),

    /**
     * 美妆
     */
    MAKE_UP("妆容"),

    /**
     * 视频美颜
     */
    RETOUCH_VIDEO("视频美颜"),

    /**
     * 消除笔
     */
    ERASER("消除笔"),

    /**
     * 消除笔混合类型
     */
    ERASER_MIX_TYPE("消除笔混合类型"),

    /**
     * Classic Eraser
     */
    CLASSIC_ERASER("Classic Eraser"),

    /**
     * AI Eraser
     */
    AI_ERASER("AI Eraser"),

    /**
     * Passersby Eraser Classic
     */
    PASS_BY_CLASSIC_ERASER("Passersby Eraser Classic"),

    /**
     * Passersby Eraser Traceless
     */
    PASS_BY_TRACELESS_ERASER("Passersby Eraser Traceless"),

    /**
     * 画质修复
     */
    QUALITY_ENHANCE("画质修复"),

    /**
     * 高清增强
     */
    QUALITY_ENHANCE_HD("quality_enhance_hd"),

    /**
     * 超清
     */
    QUALITY_ENHANCE_ULTRA_HD("quality_enhance_ultra_hd"),

    /**
     * 人像
     */
    QUALITY_ENHANCE_PORTRAIT("quality_enhance_portrait"),

    /**
     * 画质修复AI修复
     */
    QUALITY_ENHANCE_AI_REPAIR("ai_repair"),

    /**
     * 画质修复AI色彩
     */
    QUALITY_ENHANCE_AI_COLOR("ai_color"),

    /**
     * 画质修复文本增强
     */
    QUALITY_ENHANCE_TEXT("text_enhancer"),

    /**
     * 画质修复批量增强
     */
    QUALITY_ENHANCE_BATCH_ADD("画质修复多选"),

    /**
     * AI去水印
     */
    AI_REMOVE_WATERMARK("AI去水印"),

    /**
     * 智能背景
     */
    MAGIC_BG("智能背景"),

    /**
     * 智能替换
     */
    AI_REPLACE("智能替换"),

    /**
     * 设置页入口
     */
    SETTINGS("设置页入口"),

    /**
     * The label equals the constant name in lowercase, as with QUALITY_ENHANCE_HD. Most other
     * labels differ from their names, so analyticsName cannot be derived from name.
     */
    ONBOARDING("onboarding"),

    /**
     * 优惠弹窗
     */
    LOW_PRICE_DIALOG("优惠弹窗"),

    /**
     * 免费试用弹窗
     */
    HESITATE_DIALOG("免费试用弹窗"),

    /**
     * 永久会员弹窗
     */
    LIFETIME_DIALOG("永久会员弹窗"),

    /**
     * story模板
     */
    FORMULA("story模板"),
}
