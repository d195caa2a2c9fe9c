package com.nordadex.kmp.duffle

/** Material categories of the material service; [value] is the category name sent in requests. */
enum class MaterialType(val value: String) {
    STORY_TEMPLATE("story_template"),
    STICKER("sticker"),
    MUSIC("music"),
    FRAME("frame"),
    FILTER("filter"),
    MAKE_UP("make_up"),
    TEXT_FONT("text_font"),
    TEXT_ANIMATION("text_animation"),
    TEXT_TEMPLATE_TAG("text_template_tag"),
    TEMPLATE_BACKGROUND("template_background"),
    MATERIAL_ANIMATION("material_animation"),
}
