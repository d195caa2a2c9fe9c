/*
 * Base page for text tabs that binds to a TextLayerTabStateHolder. When the page hides, it loads
 * that holder with the first text layer and the effect id of the text found for the selected AR
 * effect.
 */
package com.nordadex.beautyplusvideo.business.editor.tab.text

import com.nordadex.beautyplusvideo.business.editor.VideoStudioStateHolder
import com.nordadex.beautyplusvideo.business.editor.tab.AbsRestorableTabPage
import com.nordadex.beautyplusvideo.business.editor.tab.AbsRestorableTabStateHolder
import com.nordadex.uikit.safeGet

abstract  class TextLayerTabPage : AbsRestorableTabPage() {

    abstract  fun getTextStateHolder(): TextLayerTabStateHolder

    final override  fun getTabStateHolder(): AbsRestorableTabStateHolder {
       return  getTextStateHolder()
    }

    override  fun onShow() {
    }

    final override  fun onHide() {
           super.onHide()
           // Nothing changes when no text matches the effect or its layer list is null or has no
           // first element.
           studioStateHolder.getTextByEffect(studioStateHolder.selectAREffect.value)?.also {
               val text = it.second
               text.textLayers?.apply {
                   safeGet(0)?.also {
                       getTextStateHolder().setCurrentTextLayer(it)
                       getTextStateHolder().setTextEffectId(text.effectID)
                   }
               }
           }
       }

}
