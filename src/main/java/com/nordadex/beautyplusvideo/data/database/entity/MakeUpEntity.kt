package com.nordadex.beautyplusvideo.data.database.entity

import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.data.database.entity.formula.BaseFormulaInfoEntity
import kotlinx.serialization.Serializable

/**
 *description：美妆实体类
 */
@Serializable
class MakeUpEntity constructor(
    var id: Long = 0
) : BaseFormulaInfoEntity<MakeUpEntity>() {


    companion object {

        //不选择妆容ID
        const val ID_NONE = "BV_MKS_00000000"

        fun buildNone(): MakeUpEntity {
            return MakeUpEntity(-1).apply {
                mId = ID_NONE
                name = App.context.getString(R.string.copy_original)
                sort = -1
                downloadState = 1
            }
        }
    }

    override fun onCompareLocal(localEntity: MakeUpEntity): Boolean {
        id = localEntity.id
        return super.onCompareLocal(localEntity)
    }

    ///确定是否是无的妆容资源　无的妆容id为BV_MKS_00000000
    fun isNone() = mId == ID_NONE

    fun isPro() = paidType == 1

    override val analyticsId: String get() {
        // The none id gets an explicit id instead.
        return if (isNone()) {
            "MKS0"
        } else {
            // Removes the "BV_" prefix, the leading zeros of the number and the underscores; e.g. "BV_MKS_00000010"
            // becomes "MKS10".
            mId.removePrefix("BV_").replace("_0+(?=\\d)".toRegex(), "").replace("_", "")
        }
    }
}
