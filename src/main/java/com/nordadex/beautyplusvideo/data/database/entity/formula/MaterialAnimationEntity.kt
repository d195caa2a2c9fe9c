/*
 * Serializable formula info record; comparing against a local copy first adopts that copy's id,
 * then tests equality.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import kotlinx.serialization.Serializable

@Serializable
class MaterialAnimationEntity() : BaseFormulaInfoEntity<MaterialAnimationEntity>() {

    var id: Long = 0L

    override fun onCompareLocal(localEntity: MaterialAnimationEntity): Boolean {
        id = localEntity.id
        return equals(localEntity)
    }

}
