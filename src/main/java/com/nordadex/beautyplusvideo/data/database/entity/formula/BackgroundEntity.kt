/*
 * Serializable background record that adds a Long id to the shared formula info fields.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import kotlinx.serialization.Serializable

@Serializable
class BackgroundEntity : BaseFormulaInfoEntity<BackgroundEntity>() {
    var id: Long = 0L

    override fun onCompareLocal(localEntity: BackgroundEntity): Boolean {
        // Takes over the local entity's id before the base comparison runs.
        this.id = localEntity.id
        return super.onCompareLocal(localEntity)
    }
}
