/*
 * Holds one video effect template record read from JSON through Gson, and defines how a fresh
 * online copy is matched, ordered and identified against a stored local copy. The self-referencing
 * type parameter T lets the OnlineCompareEntity callbacks receive the concrete subclass type.
 * Field-by-field equals drives both onCompareLocal and onSortCompare, while hashCode rests only on
 * mId. The two analytics getters build identifier strings from mId and groupId.
 */
package com.nordadex.beautyplusvideo.data.database.entity.formula

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.nordadex.beautyplusvideo.utils.isEqual
import com.nordadex.beautyplusvideo.utils.trimBV
import com.nordadex.beautyplusvideo.utils.trimMixBV
import com.nordadex.uikit.rv.ex.OnlineCompareEntity

/**
 * 视频特效模板对象
 */
open class BaseFormulaInfoEntity<T : BaseFormulaInfoEntity<T>> : BaseFormulaEntity(),
    OnlineCompareEntity<T> {

    @Expose
    @SerializedName("is_portrait")
    var portrait: Int = 0

    @Expose
    var effect: Effect? = null

    @Expose
    var old_id: String = ""

    @Expose
    @SerializedName("is_list_display")
    var list_display: Int = 0

    @Expose
    var main_layer_count: Int = 0

    @Expose
    @SerializedName("is_list_best")
    var list_best: Int = 0

    @Expose
    var list_recommend_sort: Int = 0

    @Expose
    @SerializedName("is_color_switch")
    var color_switch: Int = 0

    @Expose
    var release_mode: Int = 0

    @Expose
    var img_ratio: String = ""

    /**
     * Declared nullable despite the empty default, because Gson can assign null when the JSON
     * holds null; equals handles that case.
     */
    @Expose
    var upper_ids: List<String>? = emptyList()

    @Expose
    var use_scene: Int = 0

    @Expose
    var singer: String = ""

    @Expose
    @SerializedName("is_touch")
    var touch: Int = 0

    @Expose
    var preview_video: String = ""

    @Expose
    var cover_img: String = ""

    @Expose
    var copyright_owner: String = ""

    @Expose
    @SerializedName("is_list_featured_sort")
    var list_featured_sort: Int = 0

    @Expose
    var sticker_type: Int = 0

    @Expose
    var cover_video: String = ""

    @Expose
    var duration: Int = 0

    @Expose
    var scenes: String = ""

    @Expose
    var sex: Int = 0

    @Expose
    var alpha: Int = 0

    @Expose
    var video_editor: Int = 0

    @Expose
    var picture_editor: Int = 0

    @Expose
    var icon_ratio: String = ""

    @Expose
    var preview_img: String = ""

    @Expose
    @SerializedName("is_list_display_time")
    var list_display_time: Int = 0

    @Expose
    var delete_after_offline: Int = 0

    @Expose
    @SerializedName("is_list_best_time")
    var list_best_time: Int = 0

    @Expose
    var asset_url: String = ""

    @Expose
    var creator: String = ""

    /**
     * equals does not compare groupId, so here it only shapes analyticsId and mixAnalyticsId.
     */
    @Expose
    var groupId: String? = null

    @Expose
    var tbg_type: Int = 0

    @Expose
    var overlay_mode: Int = 0

    @Expose
    var bg_color: String = ""

    @Expose
    @SerializedName("is_gl3")
    var gl3: Int = 0

    @Expose
    var dependent: Int = 0

    @Expose
    var client_material_pay: Int = 0

    @Expose
    var paid_type_sort: Int = 0

    @Expose
    @SerializedName("is_hot_time")
    var hot_time: Int = 0

    @Expose
    var client_show: Int = 0

    @Expose
    @SerializedName("is_hot_sort")
    var hot_sort: Int = 0

    @Expose
    var color: String = ""

    @Expose
    var animation_type: Int = 0

    @Expose
    var bg_color_model: Int = 0

    @Expose
    @SerializedName("is_mask")
    var mask: Int = 0

    @Expose
    var asset_version: String = ""

    @Expose
    var transition_position: Int = 0

    @Expose
    var start_point: Int = 0

    @Expose
    var group_type: Int = 0

    /**
     * Nullable for the same reason as upper_ids, and compared in equals the same way.
     */
    @Expose
    var scenes_list: List<String>? = emptyList()

    @Expose
    var create_at: Int = 0

    @Expose
    var icon_proportion: String = ""

    /**
     * Called with the stored local counterpart; returns true only when every compared field
     * matches.
     */
    override fun onCompareLocal(localEntity: T): Boolean {
        // A matching url, including both urls being null, carries the local download progress over
        // to this online copy before the equality check runs.
        if (duffleFile?.url == localEntity.duffleFile?.url) {
            this.downloadState = localEntity.downloadState
        }
        return this == localEntity
    }

    /**
     * Orders by sort, but equal records return 0 first, so two unequal records with the same sort
     * value never tie.
     */
    override fun onSortCompare(nextEntity: T): Int {
        if (this == nextEntity) {
            return 0
        }
        // Example: sort 2 against 5 gives -1; 5 against 2 gives 1; 3 against 3 with any other
        // field differing also gives 1.
        return if (this.sort < nextEntity.sort) -1 else 1
    }

    /**
     * Always true, for every instance of this class.
     */
    override fun isNeedRemove(): Boolean = true

    /**
     * Records of different runtime classes are never equal, even with identical field values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Fields declared in the base class are checked there first, then the ones listed below;
        // groupId is not among them.
        if (!super.equals(other)) return false

        other as BaseFormulaInfoEntity<*>
        if (duffleFile != other.duffleFile) return false
        if (icon != other.icon) return false
        if (name != other.name) return false
        if (portrait != other.portrait) return false
        if (effect != other.effect) return false
        if (old_id != other.old_id) return false
        if (list_display != other.list_display) return false
        if (main_layer_count != other.main_layer_count) return false
        if (list_best != other.list_best) return false
        if (list_recommend_sort != other.list_recommend_sort) return false
        if (color_switch != other.color_switch) return false
        if (release_mode != other.release_mode) return false
        if (img_ratio != other.img_ratio) return false
        // Passes when both lists are the same reference, which includes both being null. Otherwise
        // this list must be non-null and isEqual must return true. Example: null here against an
        // empty list there returns false.
        if (upper_ids !== other.upper_ids && upper_ids?.isEqual(other.upper_ids) != true) return false
        if (use_scene != other.use_scene) return false
        if (singer != other.singer) return false
        if (touch != other.touch) return false
        if (preview_video != other.preview_video) return false
        if (cover_img != other.cover_img) return false
        if (copyright_owner != other.copyright_owner) return false
        if (list_featured_sort != other.list_featured_sort) return false
        if (sticker_type != other.sticker_type) return false
        if (cover_video != other.cover_video) return false
        if (duration != other.duration) return false
        if (scenes != other.scenes) return false
        if (sex != other.sex) return false
        if (alpha != other.alpha) return false
        if (video_editor != other.video_editor) return false
        if (picture_editor != other.picture_editor) return false
        if (icon_ratio != other.icon_ratio) return false
        if (preview_img != other.preview_img) return false
        if (list_display_time != other.list_display_time) return false
        if (delete_after_offline != other.delete_after_offline) return false
        if (list_best_time != other.list_best_time) return false
        if (asset_url != other.asset_url) return false
        if (creator != other.creator) return false
        if (tbg_type != other.tbg_type) return false
        if (overlay_mode != other.overlay_mode) return false
        if (bg_color != other.bg_color) return false
        if (gl3 != other.gl3) return false
        if (dependent != other.dependent) return false
        if (client_material_pay != other.client_material_pay) return false
        if (paid_type_sort != other.paid_type_sort) return false
        if (hot_time != other.hot_time) return false
        if (client_show != other.client_show) return false
        if (hot_sort != other.hot_sort) return false
        if (color != other.color) return false
        if (animation_type != other.animation_type) return false
        if (bg_color_model != other.bg_color_model) return false
        if (sort != other.sort) return false
        if (mask != other.mask) return false
        if (asset_version != other.asset_version) return false
        if (transition_position != other.transition_position) return false
        if (start_point != other.start_point) return false
        if (group_type != other.group_type) return false
        if (scenes_list !== other.scenes_list && scenes_list?.isEqual(other.scenes_list) != true) return false
        if (create_at != other.create_at) return false
        if (icon_proportion != other.icon_proportion) return false

        return true
    }

    /**
     * Built only from mId, so records sharing an id land in the same hash bucket whatever their
     * other fields hold.
     */
    override fun hashCode(): Int = mId.hashCode()

    /**
     * Always three parts joined by plus signs, with the literal blank as the middle part.
     */
    open val analyticsId: String
        get() {
            val id = this.mId.trimBV()
            val group =
                this.groupId.let { if (it.isNullOrEmpty()) "blank" else it.trimBV() ?: "blank" }
            return "$id+blank+$group"
        }

    /**
     * Unlike analyticsId, this string has no placeholder text for a missing group.
     */
    open val mixAnalyticsId: String
        get() {
            val id = this.mId.trimMixBV()
            // A missing or empty groupId adds nothing, leaving the trimmed id alone. Otherwise a
            // pipe joins the two, so trimmed values A and G give A|G.
            val group = this.groupId.let { if (it.isNullOrEmpty()) "" else "|" + it.trimMixBV() }
            return "$id$group"
        }
}
