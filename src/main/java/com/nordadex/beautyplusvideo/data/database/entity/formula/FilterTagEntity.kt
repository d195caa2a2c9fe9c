/*
 * Models a filter tag and its filter items, with the item list read from the JSON key
 * beautyplusvideo_filter. Both classes take the id of the matching local record when compared
 * against it.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
class FilterTagEntity : BaseFormulaTagEntity<FilterTagEntity, FilterTagEntity.FilterInfoEntity>() {

    var id: Long = 0

    @SerializedName("beautyplusvideo_filter")
    @Expose
    override var materialList: MutableList<FilterInfoEntity> = mutableListOf()

    override fun onCompareLocal(localEntity: FilterTagEntity): Boolean {
        // The local id is copied before the comparison, so it is kept whatever the result.
        id = localEntity.id
        return super.equals(localEntity)
    }

    @Serializable
    class FilterInfoEntity : BaseFormulaInfoEntity<FilterInfoEntity>() {

        var id: Long = 0

        /**
         * Takes the local id, then leaves the comparison itself to the base class.
         */
        override fun onCompareLocal(localEntity: FilterInfoEntity): Boolean {
            id = localEntity.id
            return super.onCompareLocal(localEntity)
        }
    }
}
