/*
 * Holds one setting per retouch effect as an immutable record: four Int levels and acne as a
 * Boolean. findChange, withValue and getValue translate between this record and a (RetouchEffect,
 * Int) view, turning acne into 1 or 0 on the way out and treating only 1 as on on the way in.
 * Changes produce a new copy rather than mutating the instance.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

/**
 * 美颜参数模型
 */
data class RetouchEffectData(
    val autoBeautyValue: Int,
    val slimValue: Int,
    val smoothValue: Int,
    val acneOn: Boolean,
    val darkCirclesValue: Int
) {

    /**
     * Compares fields in a fixed order (auto beauty, slim, smooth, acne, dark circles) and returns
     * only the first difference, paired with the new value. For example, if slim goes 10→20 and
     * smooth goes 5→8, only SLIM to 20 comes back. Returns null when all five match.
     */
    fun findChange(newEffectData: RetouchEffectData): Pair<RetouchEffect, Int>? {
        return when {
            autoBeautyValue != newEffectData.autoBeautyValue -> {
                RetouchEffect.AUTO_BEAUTY to newEffectData.autoBeautyValue
            }

            slimValue != newEffectData.slimValue -> {
                RetouchEffect.SLIM to newEffectData.slimValue
            }

            smoothValue != newEffectData.smoothValue -> {
                RetouchEffect.SMOOTH to newEffectData.smoothValue
            }

            acneOn != newEffectData.acneOn -> {
                // Acne is reported as 1 when the new state is on and 0 when it is off, matching
                // the encoding used by getValue.
                RetouchEffect.ACNE to if (newEffectData.acneOn) 1 else 0
            }

            darkCirclesValue != newEffectData.darkCirclesValue -> {
                RetouchEffect.DARK_CIRCLES to newEffectData.darkCirclesValue
            }

            else -> {
                null
            }
        }
    }

    /**
     * Replaces only the field for the given effect and copies the rest. For ACNE, only value 1
     * turns it on; 0, 2 or -1 all give acneOn = false.
     */
    fun  withValue(effect: RetouchEffect, value: Int): RetouchEffectData {
        return this.copy(
            autoBeautyValue = if (effect == RetouchEffect.AUTO_BEAUTY) {
                value
            } else {
                this.autoBeautyValue
            },
            slimValue = if (effect == RetouchEffect.SLIM) {
                value
            } else {
                this.slimValue
            },
            smoothValue = if (effect == RetouchEffect.SMOOTH) {
                value
            } else {
                this.smoothValue
            },
            acneOn = if (effect == RetouchEffect.ACNE) {
                value == 1
            } else {
                this.acneOn
            },
            darkCirclesValue = if (effect == RetouchEffect.DARK_CIRCLES) {
                value
            } else {
                this.darkCirclesValue
            },
        )
    }

    /**
     * A null effect yields 0, the same result as a zero level or acne off, so callers cannot tell
     * these cases apart from the return value.
     */
    fun getValue(effect: RetouchEffect?): Int {
        return when (effect) {
            RetouchEffect.AUTO_BEAUTY -> {
                autoBeautyValue
            }

            RetouchEffect.SLIM -> {
                slimValue
            }

            RetouchEffect.SMOOTH -> {
                smoothValue
            }

            RetouchEffect.ACNE -> {
                if (acneOn) 1 else 0
            }

            RetouchEffect.DARK_CIRCLES -> {
                darkCirclesValue
            }

            else -> {
                0
            }
        }
    }
}
