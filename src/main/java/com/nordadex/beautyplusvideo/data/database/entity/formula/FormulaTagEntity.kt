/*
 * Serializable tag entity holding a list of formula info entries; compared with its local copy,
 * each entity first takes that copy's id, then tests equality or defers to the base comparison.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
class FormulaTagEntity : BaseFormulaTagEntity<FormulaTagEntity, FormulaTagEntity.FormulaInfoEntity>() {

    /**
     * Gson maps this list to the JSON key given here.
     */
    @Expose
    @SerializedName("beautyplusvideo_story_template")
    override var materialList: MutableList<FormulaInfoEntity> = ArrayList()

    var id: Long = 0

    override fun onCompareLocal(localEntity: FormulaTagEntity): Boolean {
        this.id = localEntity.id
        return super.equals(localEntity)
    }

    @Serializable
    class FormulaInfoEntity : BaseFormulaInfoEntity<FormulaInfoEntity>() {

        var id: Long = 0

        override fun onCompareLocal(localEntity: FormulaInfoEntity): Boolean {
            this.id = localEntity.id
            return super.onCompareLocal(localEntity)
        }
    }
}
