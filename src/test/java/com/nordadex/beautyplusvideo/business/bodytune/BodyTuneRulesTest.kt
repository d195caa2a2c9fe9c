/*
 * Checks two rules of body tune data. Choosing a part sets the previously selected part back to
 * Normal, while parts marked UnEnabled keep that state. Each progress field also carries over to
 * its own value in the progress data.
 */
package com.nordadex.beautyplusvideo.business.bodytune

import com.nordadex.beautyplusvideo.BvTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class BodyTuneRulesTest {
    @Test
    fun selectingAPartDemotesTheOldSelectionButKeepsDisabledParts() {
        // Head, the first argument, starts selected, and legLength, the third, starts disabled.
        val start = BodyTuneButtonAllType(
            BodyTuneType.Select, BodyTuneType.Normal, BodyTuneType.UnEnabled, BodyTuneType.Normal,
            BodyTuneType.Normal, BodyTuneType.Normal, BodyTuneType.Normal
        )
        val next = start.withType(BodyTuneEnum.Waist, BodyTuneType.Select)
        assertEquals(BodyTuneType.Normal, next.head)
        assertEquals(BodyTuneType.UnEnabled, next.legLength)
        assertEquals(BodyTuneEnum.Waist, next.getSelectedEnum())
    }

    @Test
    fun eachPartsProgressReachesItsOwnEffectValue() {
        // The values 1 to 7 are all distinct, so any two swapped fields would show as a mismatch.
        val data = BodyTuneButtonAllProgress(1, 2, 3, 4, 5, 6, 7).toProgressData()
        assertEquals(
            listOf(1, 2, 3, 4, 5, 6, 7),
            listOf(data.headValue, data.bodyValue, data.legLengthValue, data.waistValue,
                data.shouldersValue, data.hipsValue, data.legWidthValue)
        )
    }
}
