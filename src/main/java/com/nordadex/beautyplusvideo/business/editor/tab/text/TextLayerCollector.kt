/*
 * Copies each emitted TextLayer into a TextInputStateHolder. A null layer resets color and
 * alignment, while any other layer supplies color, alignment and initial text.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text

import com.nordadex.beautyplusvideo.data.database.entity.formula.TextLayer
import com.nordadex.beautyplusvideo.data.repository.template.TextColor
import com.nordadex.beautyplusvideo.utils.ColorUtils
import kotlinx.coroutines.flow.FlowCollector

class TextLayerCollector(val holder : TextInputStateHolder) : FlowCollector<TextLayer?>{

    override suspend fun emit(value: TextLayer?) {
        if (value == null){
            // No text layer: reset color and alignment to defaults
            holder.setCurrentTextColor(TextColor())
            holder.setCurrentTextEffectAlign(TextEffectAlign.CENTER_HORIZONTAL)
        }else{
            // If ColorUtils.rgba returns null, the previous color is kept; the alpha byte is
            // dropped, so 0xFF8000FF gives red 255, green 128, blue 0.
            ColorUtils.rgba(value.color)?.also {
                // color is packed as RGBA, red in the highest byte
                val rgba = it.toInt()
                holder.setCurrentTextColor(TextColor().apply {
                    red = rgba shr 24 and 0xff
                    green = rgba shr 16 and 0xff
                    blue = rgba shr 8 and 0xff
                })
            }
            // Only isVertical exactly true counts as vertical, so null is horizontal; codes 0 and
            // 2 pick the edges, and any other value, null included, gives center.
            holder._currentTextEffectAlign.value = if (value.isVertical == true){
                    when(value.verticalAlignment){
                        0->TextEffectAlign.TOP_VERTICAL
                        2->TextEffectAlign.BOTTOM_VERTICA
                        else->{TextEffectAlign.CENTER_VERTICAL}
                    }
                }else
                {
                    when(value.horizontalAlignment){
                        0->TextEffectAlign.LEFT_HORIZONTAL
                        2->TextEffectAlign.RIGHT_HORIZONTAL
                        else->{TextEffectAlign.CENTER_HORIZONTAL}
                    }
                }
            // The null branch never touches initial text, so it keeps its last value.
            holder.setInitialText(value.text)
        }
    }
}
