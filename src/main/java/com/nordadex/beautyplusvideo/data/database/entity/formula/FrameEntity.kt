/*
 * Frame entry that, when compared with its local copy, takes that copy's id and then tests
 * equality with it.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import kotlinx.serialization.Serializable

@Serializable
class FrameEntity : BaseFormulaInfoEntity<FrameEntity>() {

    var id: Long = 0

    override fun onCompareLocal(localEntity: FrameEntity): Boolean {
        this.id = localEntity.id
        return equals(localEntity)
    }
}
