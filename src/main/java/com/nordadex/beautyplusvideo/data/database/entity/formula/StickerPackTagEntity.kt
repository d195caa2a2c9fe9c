/*
 * Models a sticker category tag and its list of sticker items, both built on the formula base
 * entities. When compared with a locally stored copy, each object first adopts the local id. The
 * tag then returns base equals, and the item returns base onCompareLocal.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import kotlinx.serialization.Serializable

/**
 * Beauty的sticker分类标签
 */
@Serializable
class StickerPackTagEntity : BaseFormulaTagEntity<StickerPackTagEntity, StickerPackTagEntity.StickerInfoEntity>() {

    var id: Long = 0

    /**
     * This JSON key fills materialList, which starts as an empty list when the key is absent.
     */
    @SerializedName("beautyplusvideo_dynamic_sticker")
    @Expose
    override var materialList: MutableList<StickerInfoEntity> = ArrayList()

    override fun onCompareLocal(localEntity: StickerPackTagEntity): Boolean {
        id = localEntity.id
        return super.equals(localEntity)
    }

    @Serializable
    class StickerInfoEntity : BaseFormulaInfoEntity<StickerInfoEntity>() {

        var id: Long = 0

        override fun onCompareLocal(localEntity: StickerInfoEntity): Boolean {
            id = localEntity.id
            return super.onCompareLocal(localEntity)

        }
    }
}
