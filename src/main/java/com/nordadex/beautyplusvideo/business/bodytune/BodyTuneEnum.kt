/*
 * Lists seven body-tune parts, each with an icon string id and a title string id. Each constant
 * reads its own property of a BodyTuneButtonAllType, which holds one BodyTuneType per part, to say
 * whether that part's button is selected or disabled. Each `when` has one branch per constant, so
 * adding a constant forces both checks to handle it.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import com.nordadex.beautyplusvideo.R

enum class BodyTuneEnum(val iconFont: Int, val title: Int) {
    Head(R.string.ic_body_head_size, R.string.copy_body_tune_head),

    // 身材
    Body(R.string.ic_body_slim, R.string.copy_body_tune_body),

    // 腿长
    LegLength(R.string.ic_body_long_leg, R.string.copy_body_tune_length),
    Waist(R.string.ic_body_waist, R.string.copy_body_tune_waist),
    Shoulders(R.string.ic_body_shoulder, R.string.copy_body_tune_shoulder),
    Hips(R.string.ic_body_hip, R.string.copy_body_tune_hip),

    // 腿宽
    LegWidth(R.string.ic_body_slim_leg, R.string.copy_body_tune_leg);

    /**
     * True only when this part's slot equals BodyTuneType.Select. For example, Hips is selected
     * exactly when buttonAllType.hips is Select.
     */
    fun isSelect(buttonAllType: BodyTuneButtonAllType): Boolean {
        return when (this) {
            Head -> buttonAllType.head == BodyTuneType.Select
            Body -> buttonAllType.body == BodyTuneType.Select
            LegLength -> buttonAllType.legLength == BodyTuneType.Select
            Waist -> buttonAllType.waist == BodyTuneType.Select
            Shoulders -> buttonAllType.shoulders == BodyTuneType.Select
            Hips -> buttonAllType.hips == BodyTuneType.Select
            LegWidth -> buttonAllType.legWidth == BodyTuneType.Select
        }
    }

    /**
     * True only when this part's slot equals BodyTuneType.UnEnabled. Because isSelect tests a
     * different value of the same slot, no part can be both selected and ash at once.
     */
    fun isAsh(buttonAllType: BodyTuneButtonAllType): Boolean {
        return when (this) {
            Head -> buttonAllType.head == BodyTuneType.UnEnabled
            Body -> buttonAllType.body == BodyTuneType.UnEnabled
            LegLength -> buttonAllType.legLength == BodyTuneType.UnEnabled
            Waist -> buttonAllType.waist == BodyTuneType.UnEnabled
            Shoulders -> buttonAllType.shoulders == BodyTuneType.UnEnabled
            Hips -> buttonAllType.hips == BodyTuneType.UnEnabled
            LegWidth -> buttonAllType.legWidth == BodyTuneType.UnEnabled
        }
    }
}
