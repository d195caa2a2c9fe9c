/*
 * Adds a text layer to a page: a missing font is filled with the default font, the helper then
 * creates the text for the page's duration, and the result is selected and appended to the page's
 * texts.
 */
package com.nordadex.beautyplusvideo.business.editor

import android.graphics.PointF
import com.nordadex.beautyplusvideo.data.database.entity.formula.Page
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextLayer

internal class TextLayerAdder(private val textLayer: TextLayer,
                              private val holder: VideoStudioStateHolder,
                              private val page: Page) {
    suspend fun run() {
        // The helper takes a list of layers, so the single layer is wrapped and the loop runs
        // once.
        val textList = mutableListOf(textLayer)
        textList.forEach { textLayer ->
            val textFont = textLayer.fontEntity == null
            if (textFont) {
                // If no default font exists, both font fields are set to null.
                val font = holder.textFontRepository.getDefaultFont()
                textLayer.fontId = font?.mId
                textLayer.fontEntity = font
            }
        }
        // Throws if the page clip, its special id or the config is null; the centre is half the
        // output size, so 1080x1920 gives (540, 960).
        val mText = holder.garsaRioHelper.createAndApplyText(
            compositeId = page.clip!!.specialId!!, duration = page.duration.toLong(),
            center = PointF(
                holder.garsaRioConfig!!.outputWidth / 2f,
                holder.garsaRioConfig!!.outputHeight / 2f
            ),
            scale = PointF(1.0f, 1.0f),
            textLayers = textList
        )
        mText?.effect?.let {
            it.setTouchSelected(true)
        }
        // A null result adds nothing, and a null texts list is skipped.
        mText?.let {
            page.texts?.add(it)
        }
    }
}
