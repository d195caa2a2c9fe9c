/*
 * Serializable text-animation record, with its table name, that can be matched against a locally
 * stored copy.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import kotlinx.serialization.Serializable

const val TEXT_ANIMATION_TABLE_NAME = "text_animation_entity"

@Serializable
class TextAnimationEntity : BaseFormulaInfoEntity<TextAnimationEntity>() {

    var id: Long = 0

    override fun onCompareLocal(localEntity: TextAnimationEntity): Boolean {
        // The stored row's id is taken first, so this instance keeps it whether or not the check
        // passes.
        id = localEntity.id
        return this == localEntity
    }
}
