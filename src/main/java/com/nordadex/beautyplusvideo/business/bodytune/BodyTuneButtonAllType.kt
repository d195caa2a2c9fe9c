/*
 * Tracks a display state for each of the seven body-part buttons. withType moves Select to the
 * chosen part and turns any other Select part back to Normal. getSelectedEnum reports which part
 * holds Select.
 */
package com.nordadex.beautyplusvideo.business.bodytune

data class BodyTuneButtonAllType(
    val head: BodyTuneType,
    val body: BodyTuneType,
    val legLength: BodyTuneType,
    val waist: BodyTuneType,
    val shoulders: BodyTuneType,
    val hips: BodyTuneType,
    val legWidth: BodyTuneType
) {
    /**
     * Example: if head is Select, withType(Waist, Select) makes waist Select and head Normal, and
     * UnEnabled parts stay UnEnabled. When value is Normal or UnEnabled, only the named part
     * changes, so the result can have no part in Select.
     */
    fun withType(enum: BodyTuneEnum, value: BodyTuneType): BodyTuneButtonAllType {
        return BodyTuneButtonAllType(
            head = if (enum == BodyTuneEnum.Head) {
                value
            } else {
                // Only an incoming Select clears another Select part, and this pattern repeats for
                // each field below; it keeps at most one part selected after a Select call.
                if (value == BodyTuneType.Select && this.head == BodyTuneType.Select) BodyTuneType.Normal else this.head
            },
            body = if (enum == BodyTuneEnum.Body) {
                value
            } else {
                if (value == BodyTuneType.Select && this.body == BodyTuneType.Select) BodyTuneType.Normal else this.body
            },
            legLength = if (enum == BodyTuneEnum.LegLength) {
                value
            } else {
                if (value == BodyTuneType.Select && this.legLength == BodyTuneType.Select) BodyTuneType.Normal else this.legLength
            },
            waist = if (enum == BodyTuneEnum.Waist) {
                value
            } else {
                if (value == BodyTuneType.Select && this.waist == BodyTuneType.Select) BodyTuneType.Normal else this.waist
            },
            shoulders = if (enum == BodyTuneEnum.Shoulders) {
                value
            } else {
                if (value == BodyTuneType.Select && this.shoulders == BodyTuneType.Select) BodyTuneType.Normal else this.shoulders
            },
            hips = if (enum == BodyTuneEnum.Hips) {
                value
            } else {
                if (value == BodyTuneType.Select && this.hips == BodyTuneType.Select) BodyTuneType.Normal else this.hips
            },
            legWidth = if (enum == BodyTuneEnum.LegWidth) {
                value
            } else {
                if (value == BodyTuneType.Select && this.legWidth == BodyTuneType.Select) BodyTuneType.Normal else this.legWidth
            }
        )
    }

    /**
     * Checks parts in field order and returns the first one in Select. If several are Select, the
     * earliest wins. If none is, the result is still Head, so a Head result does not prove that
     * head is selected.
     */
    fun getSelectedEnum(): BodyTuneEnum {
        var enum = BodyTuneEnum.Head
        if (head == BodyTuneType.Select) {
            enum = BodyTuneEnum.Head
        } else if (body == BodyTuneType.Select) {
            enum = BodyTuneEnum.Body
        } else if (legLength == BodyTuneType.Select) {
            enum = BodyTuneEnum.LegLength
        } else if (waist == BodyTuneType.Select) {
            enum = BodyTuneEnum.Waist
        } else if (shoulders == BodyTuneType.Select) {
            enum = BodyTuneEnum.Shoulders
        } else if (hips == BodyTuneType.Select) {
            enum = BodyTuneEnum.Hips
        } else if (legWidth == BodyTuneType.Select) {
            enum = BodyTuneEnum.LegWidth
        }
        return enum
    }
}
