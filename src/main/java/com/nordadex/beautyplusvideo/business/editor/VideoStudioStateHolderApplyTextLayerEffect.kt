/*
 * Pushes a text layer's settings onto its text effect and refreshes the selected effect's border.
 */
package com.nordadex.beautyplusvideo.business.editor

import app.ar.effect.MTARTextEffect
import com.nordadex.beautyplusvideo.data.database.entity.formula.TextLayer

//region edit text
internal fun VideoStudioStateHolder.applyTextLayerEffect(textLayer: TextLayer, textEffect: MTARTextEffect) {
    // A layer without an id is skipped entirely, and the id goes through toInt before use.
    textLayer.layerId?.let {
        garsaRioHelper.applyTextLayer(textEffect, it.toInt(), textLayer)
        //update select effect border
        _selectBorderChange.value = garsaRioHelper.getEffectBorder(garsaRioHelper.getPlayerEffect(_selectEffect.value!!.getTrackId()))
    }
}
