/*
 * Holds one integer progress value for each of the seven body parts and is changed only by
 * copying: withProgress returns a new instance with one part replaced, getProgress reads a single
 * part back, and toProgressData passes all seven to BodyTuneEffectData.
 */
package com.nordadex.beautyplusvideo.business.bodytune

data class BodyTuneButtonAllProgress(
    val head: Int,
    val body: Int,
    val legLength: Int,
    val waist: Int,
    val shoulders: Int,
    val hips: Int,
    val legWidth: Int
) {
    /**
     * Every field keeps its old value unless enum names it, so withProgress(Waist, 30) sets only
     * waist to 30; any Int is stored as given.
     */
    fun withProgress(enum: BodyTuneEnum, progress: Int): BodyTuneButtonAllProgress {
        return BodyTuneButtonAllProgress(
            head = if (enum == BodyTuneEnum.Head) progress else this.head,
            body = if (enum == BodyTuneEnum.Body) progress else this.body,
            legLength = if (enum == BodyTuneEnum.LegLength) progress else this.legLength,
            waist = if (enum == BodyTuneEnum.Waist) progress else this.waist,
            shoulders = if (enum == BodyTuneEnum.Shoulders) progress else this.shoulders,
            hips = if (enum == BodyTuneEnum.Hips) progress else this.hips,
            legWidth = if (enum == BodyTuneEnum.LegWidth) progress else this.legWidth
        )
    }

    fun toProgressData(): BodyTuneEffectData {
        // Arguments are positional, so their order must match the parameter order of
        // BodyTuneEffectData.
        return BodyTuneEffectData(
            head,
            body,
            legLength,
            waist,
            shoulders,
            hips,
            legWidth
        )
    }

    fun getProgress(enum: BodyTuneEnum): Int {
        // This when has no else branch, so each new BodyTuneEnum constant needs its own branch
        // here.
        return when (enum) {
            BodyTuneEnum.Head -> head
            BodyTuneEnum.Body -> body
            BodyTuneEnum.LegLength -> legLength
            BodyTuneEnum.Waist -> waist
            BodyTuneEnum.Shoulders -> shoulders
            BodyTuneEnum.Hips -> hips
            BodyTuneEnum.LegWidth -> legWidth
        }
    }
}
