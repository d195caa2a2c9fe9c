/*
 * Describes each editor tab as an immutable value: title and icon string resources, an enabled
 * flag, a width, a tag, an optional fragment page class, an extra height and a new-badge flag.
 * Three subclasses cover fragment pages, secondary menu pages and a sub-function entry. The
 * companion object builds the preset tabs. Each construction runs the base init block, so all
 * presets land in allTabs as soon as the companion is first touched.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.androidx.core.fragment.BasicFragment
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.editor.tab.media.MediaSelectorTabPage
import com.nordadex.beautyplusvideo.business.editor.tab.secondary.SecondaryMenuPage
import com.nordadex.beautyplusvideo.business.editor.tab.share.SharePage
import com.nordadex.beautyplusvideo.business.editor.tab.sticker.StickerTabPage
import com.nordadex.beautyplusvideo.business.editor.tab.text.basic.TextBasicConfigTabPage
import com.nordadex.beautyplusvideo.business.editor.tab.text.color.TextColorTabPage
import com.nordadex.beautyplusvideo.business.editor.tab.text.font.FontTabPage
import com.nordadex.beautyplusvideo.business.editor.tab.text.size.TextSizeTabPage

sealed class EditorTab(
    val titleRes: Int,
    val iconRes: Int,
    val enabled: Boolean,
    val width: Float,
    val tag: String,
    val pageClass: Class<out BasicFragment>?,
    val extraHeight: Float = 110f,
    val hasNewBadge: Boolean = false
) {
    /**
     * Holds nine preset tabs, and reading any one of them initializes the whole companion, which
     * registers all nine.
     */
    companion object {

        // Every created tab registers itself here; must be initialized before the tabs below.
        val allTabs = HashSet<EditorTab>()

        /**
         * Of the FragmentTab presets, only shareTab starts disabled.
         */
        val shareTab = FragmentTab(
            titleRes = R.string.copy_share_to_export_title,
            iconRes = R.string.ic_all_share,
            enabled = false,
            width = 148f,
            tag = "share",
            pageClass = SharePage::class.java
        )

        /**
         * Only stickerTab and mediaTab turn on the new badge.
         */
        val stickerTab = FragmentTab(
            titleRes = R.string.copy_stickers,
            iconRes = R.string.ic_edit_sticker,
            enabled = true,
            width = 240f,
            tag = "sticker",
            pageClass = StickerTabPage::class.java,
            hasNewBadge = true
        )

        val mediaTab = FragmentTab(
            titleRes = R.string.copy_media,
            iconRes = R.string.ic_edit_media,
            enabled = true,
            width = 240f,
            tag = "media",
            pageClass = MediaSelectorTabPage::class.java,
            hasNewBadge = true
        )

        /**
         * Built disabled, with zero width and no page class.
         */
        val textInputTab = SubFunctionTab(SubFunction.TextInput)

        val secondaryMenuTab = SecondaryTab(
            width = 92f,
            pageClass = SecondaryMenuPage::class.java,
        )

        val textColorTab = FragmentTab(
            titleRes = R.string.copy_color,
            iconRes = R.string.ic_edit_text_color,
            enabled = true,
            width = 170f,
            tag = "text_color",
            pageClass = TextColorTabPage::class.java
        )

        val textFontTab = FragmentTab(
            titleRes = R.string.copy_text_font,
            iconRes = R.string.ic_edit_text_font,
            enabled = true,
            width = 240f,
            tag = "text_font",
            pageClass = FontTabPage::class.java
        )

        val textSizeTab = FragmentTab(
            titleRes = R.string.copy_text_size,
            iconRes = R.string.ic_edit_text_size,
            enabled = true,
            width = 160f,
            tag = "text_size",
            pageClass = TextSizeTabPage::class.java
        )

        val textBasicTab = FragmentTab(
            titleRes = R.string.copy_basic,
            iconRes = R.string.ic_edit_text_basic,
            enabled = true,
            width = 240f,
            tag = "text_basic",
            pageClass = TextBasicConfigTabPage::class.java
        )
    }

    /**
     * Its first two parameters are extraHeight and hasNewBadge, which is not the base order, so
     * callers pass arguments by name, as the presets do.
     */
    class FragmentTab(extraHeight:Float = 110f,hasNewBadge:Boolean = false,
                      titleRes:Int ,
                      iconRes:Int,
                      enabled:Boolean,
                      width:Float,
                      tag:String,
                      pageClass:Class<out BasicFragment>?)
            : EditorTab(titleRes, iconRes, enabled, width,tag, pageClass, extraHeight, hasNewBadge)

    /**
     * Always enabled, with zero title and icon, the base default extra height and no badge, and
     * every instance shares the tag common_secondary.
     */
    class SecondaryTab(width:Float,pageClass:Class<out BasicFragment>?)
            : EditorTab(0, 0, true, width,"common_secondary", pageClass)

    class SubFunctionTab(val subFunction: SubFunction): EditorTab(
        titleRes = R.string.copy_text,
        iconRes = R.string.ic_edit_text,
        enabled = false,
        width = 0f,
        tag = "",
        pageClass = null
    )

    /**
     * Runs for each instance inside the base constructor, before subclass properties such as
     * subFunction are assigned. The set uses default identity equality, so each new instance,
     * including any created outside the companion, is added as a separate entry.
     */
    init {
        allTabs.add(this)
    }
}
