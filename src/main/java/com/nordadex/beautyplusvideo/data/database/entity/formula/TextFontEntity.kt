/*
 * Serializable text-font record, with its table name; local comparison copies the stored id onto
 * this instance and then tests equality with ==.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import kotlinx.serialization.Serializable

const val TEXT_FONT_TABLE_NAME = "text_font_entity"

@Serializable
class TextFontEntity : BaseFormulaInfoEntity<TextFontEntity>() {

    var id: Long = 0

    override fun onCompareLocal(localEntity: TextFontEntity): Boolean {
        id = localEntity.id
        return this == localEntity
    }

}
