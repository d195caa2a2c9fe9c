/*
 * Serializable music tag holding a list of music info entries; the tag and each nested entry adopt
 * the local copy's id when compared with it, then defer to base class comparison.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
class MusicTagEntity() : BaseFormulaTagEntity<MusicTagEntity, MusicTagEntity.MusicInfoEntity>() {

    var id: Long = 0L

    /**
     * Gson maps this list to the beautyplusvideo_music JSON key.
     */
    @Expose
    @SerializedName("beautyplusvideo_music")
    override var materialList: MutableList<MusicInfoEntity> = mutableListOf()

    override fun onCompareLocal(localEntity: MusicTagEntity): Boolean {
        id = localEntity.id
        return super.equals(localEntity)
    }

    @Serializable
    class MusicInfoEntity() : BaseFormulaInfoEntity<MusicInfoEntity>() {

        var id: Long = 0L

        override fun onCompareLocal(localEntity: MusicInfoEntity): Boolean {
            id = localEntity.id
            return super.onCompareLocal(localEntity)
        }

    }
}

/**
 * Table names for the tag rows and the info rows.
 */
const val MUSIC_TAG_ENTITY_TABLE_NAME = "music_tag_entity"
const val MUSIC_INFO_ENTITY_TABLE_NAME = "music_info_entity"
