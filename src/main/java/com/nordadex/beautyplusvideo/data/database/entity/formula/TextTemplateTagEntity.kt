/*
 * Serializable text-template tag that holds a list of nested template info entries, plus table
 * names for both. Each level copies the stored row's id during local comparison before deciding
 * whether the entries match.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

const val TEXT_TEMPLATE_TAG_ENTITY_TABLE_NAME = "text_template_tag_entity"
const val TEXT_TEMPLATE_INFO_ENTITY_TABLE_NAME = "text_template_info_entity"

@Serializable
class TextTemplateTagEntity : BaseFormulaTagEntity<TextTemplateTagEntity, TextTemplateTagEntity.TextTemplateInfoEntity>() {

    var id: Long = 0

    @SerializedName("beautyplusvideo_dynamic_text_template")
    @Expose
    override var materialList: MutableList<TextTemplateInfoEntity> = mutableListOf()

    override fun onCompareLocal(localEntity: TextTemplateTagEntity): Boolean {
        id = localEntity.id
        return super.equals(localEntity)
    }

    @Serializable
    class TextTemplateInfoEntity : BaseFormulaInfoEntity<TextTemplateInfoEntity>() {
        var id: Long = 0

        override fun onCompareLocal(localEntity: TextTemplateInfoEntity): Boolean {
            id = localEntity.id
            // After the id copy, the result comes from the base class's own comparison rather than
            // from ==.
            return super.onCompareLocal(localEntity)
        }
    }
}
