/*
 * Holds one formula tag record read by Gson: display, sorting and release fields, plus the IDs and
 * a typed list of its materials. Equality checks every field except materialList. That equality
 * drives the online-versus-local comparison and the sort order used through OnlineCompareEntity.
 * Subclasses bind T to themselves and R to their material type.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.nordadex.beautyplusvideo.utils.isEqual
import com.nordadex.uikit.rv.ex.OnlineCompareEntity

/**
 * T is the self type, so onCompareLocal and onSortCompare receive the concrete subclass; R types
 * the entries of materialList.
 */
open class BaseFormulaTagEntity<T: BaseFormulaTagEntity<T,R>, R: BaseFormulaInfoEntity<R>> : BaseFormulaEntity(), OnlineCompareEntity<T> {

    @Expose
    var bg_color = ""

    @Expose
    var color = ""

    @Expose
    var copyright_owner = ""

    @Expose
    var cover_img = ""

    @Expose
    var creator = ""

    @Expose
    var delete_after_offline = 0

    @Expose
    var display_img = ""

    @Expose
    var display_img_list: List<String> = emptyList()

    @Expose
    var introductory_copy = ""

    /**
     * The JSON key has an is_ prefix that the Kotlin property drops; the renamed fields below
     * follow the same pattern.
     */
    @SerializedName("is_hot_sort")
    @Expose
    var hot_sort = 0

    @SerializedName("is_list_best")
    @Expose
    var list_best = 0

    @SerializedName("is_list_best_time")
    @Expose
    var list_best_time = 0

    @SerializedName("is_list_display")
    @Expose
    var list_display = 0

    @SerializedName("is_list_display_time")
    @Expose
    var list_display_time = 0

    @SerializedName("is_list_featured_sort")
    @Expose
    var list_featured_sort = 0

    @Expose
    var old_id = ""

    @Expose
    var old_sku_id = ""

    @Expose
    var paid_type_sort = 0

    @Expose
    var picture_editor = 0

    @Expose
    var preview_img = ""

    @Expose
    var release_mode = 0

    @Expose
    var scenes = ""

    @Expose
    var scenes_list: List<String> = emptyList()

    @Expose
    var sticker_type = 0

    @Expose
    var video_editor = 0

    var materialIds: MutableList<String> = mutableListOf()

    open var materialList: MutableList<R> = mutableListOf()

    /**
     * Returns true for every instance, whatever its field values.
     */
    override fun isNeedRemove(): Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Fields of BaseFormulaEntity are checked first, and a mismatch there ends the comparison
        // before any field of this class.
        if (!super.equals(other)) return false

        other as BaseFormulaTagEntity<*, *>

        if (bg_color != other.bg_color) return false
        if (color != other.color) return false
        if (copyright_owner != other.copyright_owner) return false
        if (cover_img != other.cover_img) return false
        if (creator != other.creator) return false
        if (delete_after_offline != other.delete_after_offline) return false
        if (display_img != other.display_img) return false
        // Lists are compared with isEqual rather than !=. materialIds is compared the same way,
        // while materialList is never compared.
        if (!display_img_list.isEqual(other.display_img_list)) return false
        if (introductory_copy != other.introductory_copy) return false
        if (hot_sort != other.hot_sort) return false
        if (list_best != other.list_best) return false
        if (list_best_time != other.list_best_time) return false
        if (list_display != other.list_display) return false
        if (list_display_time != other.list_display_time) return false
        if (list_featured_sort != other.list_featured_sort) return false
        if (old_id != other.old_id) return false
        if (old_sku_id != other.old_sku_id) return false
        if (paid_type_sort != other.paid_type_sort) return false
        if (picture_editor != other.picture_editor) return false
        if (preview_img != other.preview_img) return false
        if (release_mode != other.release_mode) return false
        if (scenes != other.scenes) return false
        if (!scenes_list.isEqual(other.scenes_list)) return false
        if (sticker_type != other.sticker_type) return false
        if (video_editor != other.video_editor) return false
        if (!materialIds.isEqual(other.materialIds)) return false

        return true
    }

    /**
     * Depends on mId alone, so changing any other field leaves the hash unchanged.
     */
    override fun hashCode(): Int {
        return mId.hashCode()
    }

    override fun onCompareLocal(localEntity: T): Boolean {
       return equals(localEntity)
    }


    /**
     * Equal entities give 0. Otherwise the smaller sort comes first, and a tie on sort returns 1,
     * for example sort 3 against sort 3 with a different color.
     */
    override fun onSortCompare(nextEntity: T): Int {
        if (this == nextEntity) {
            return 0
        }
        return if (this.sort < nextEntity.sort) {
            -1
        } else {
            1
        }
    }

}
