/*
 * Holds one formula item's metadata for JSON mapping by Gson and kotlinx.serialization, plus its
 * download progress at runtime. Equality compares the descriptive constructor fields and mId,
 * while hashing uses mId alone. Download state and progress are left out of both, and the three
 * checks at the end read paidType, downloadState and downloadProgress.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.nordadex.beautyplusvideo.data.database.entity.DuffleFileEntity
import com.nordadex.beautyplusvideo.utils.replaceVC2BV
import kotlinx.serialization.Serializable

@Serializable
open class BaseFormulaEntity @JvmOverloads constructor(
    @Expose
    var name: String = "", // 名称显示
    @Expose
    @SerializedName("is_new")
    var new: Int = 0,//是否为新
    @Expose
    @SerializedName("is_new_time")
    var newTime: Long = 0L,//时间戳
    @Expose
    @SerializedName("ended_at")
    var timeEnd: Int = 0,//结束时间戳
    @Expose
    @SerializedName("paid_type")
    var paidType: Int = 0,//支付类型，0：免费
    @Expose
    var icon: String = "", //图标
    @Expose
    var sort: Int = 0,
    @Expose
    @SerializedName("file")
    var duffleFile: DuffleFileEntity? = null,
    @Expose
    @SerializedName("download_type")
    var downloadType:Int  = 0,
    @Expose
    @SerializedName("isLocal")
    var local: Int = 0,//是否为本地资源，default 值为0
    @Expose
    @SerializedName("isShow")
    var show: Int = 0,
    @Expose
    @SerializedName("asset_id")
    var assetId: String = "",
    @Expose
    @SerializedName("is_hot")
    var hot: Int = 0,
    var themeId : String = "",
    @Expose
    @SerializedName("download_state")
    var downloadState: Int = 0,//下载状态，1：已下载
){
    /**
     * Every read, including those in equals and hashCode, passes the stored value through
     * replaceVC2BV, so comparisons see the converted id rather than the raw one.
     */
    @Expose
    @SerializedName("m_id")
    open var mId: String = ""
        get() = field.replaceVC2BV() //转换为BV id
        set(value) {
            field = value
        }
    var downloadProgress = 0//下载的进度

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain
        // BaseFormulaEntity, even when every field matches.
        if (javaClass != other?.javaClass) return false

        other as BaseFormulaEntity

        if (name != other.name) return false
        if (new != other.new) return false
        if (newTime != other.newTime) return false
        if (timeEnd != other.timeEnd) return false
        if (paidType != other.paidType) return false
        if (icon != other.icon) return false
        if (sort != other.sort) return false
        if (duffleFile != other.duffleFile) return false
        if (mId != other.mId) return false
        if (downloadType != other.downloadType) return false
        if (local != other.local) return false
        if (show != other.show) return false
        if (assetId != other.assetId) return false
        if (hot != other.hot) return false
        if (themeId != other.themeId) return false

        return true
    }

    /**
     * Hashing only mId stays consistent with equals, since objects that compare equal must share
     * mId.
     */
    override fun hashCode(): Int {
        return mId.hashCode()
    }

    fun isFree() = paidType == 0
    val isDownloaded get() = downloadState == 1
    /**
     * Example: state 0 with progress 50 counts as downloading, while progress 0 or 100, or state
     * 1, does not.
     */
    val isDownloading get() = downloadState == 0 && downloadProgress > 0 && downloadProgress < 100
}
