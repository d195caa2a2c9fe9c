/*
 * Checks that findChange returns the first differing effect with its new value, or null when
 * nothing differs.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import com.nordadex.beautyplusvideo.BvTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class RetouchEffectDataTest {
    @Test
    fun theFirstChangedEffectIsReportedAndAcneCountsAsOneOrZero() {
        val old = RetouchEffectData(50, 0, 0, false, 0)
        val slimAndSmooth = old.withValue(RetouchEffect.SLIM, 30).withValue(RetouchEffect.SMOOTH, 40)
        // Slim and Smooth both differ, but Slim is reported, so it is compared first.
        assertEquals(RetouchEffect.SLIM to 30, old.findChange(slimAndSmooth))
        val acne = old.withValue(RetouchEffect.ACNE, 1)
        assertEquals(RetouchEffect.ACNE to 1, old.findChange(acne))
        // Setting Acne to 2 reads back as 0, so only 1 turns it on.
        assertEquals(0, acne.withValue(RetouchEffect.ACNE, 2).getValue(RetouchEffect.ACNE))
        assertEquals(null, old.findChange(old.copy()))
    }
}
