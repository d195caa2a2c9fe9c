/*
 * Checks how MTTrkMagnifierModel takes values from a magnifier track and its path parameters.
 * Positions become fractions of the output size, while scale and angle are copied as they are.
 * Path parameters set the mask type, magnifier type and width.
 */
package com.renvozo.library.mtmediakit.ar.model

import app.config.SaveConfig
import com.nordadex.beautyplusvideo.BvTestRunner
import com.renvozo.mvar.MTMagnifierPathParameter
import com.renvozo.mvar.MTTrkMagnifierTrack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class MTTrkMagnifierModelTest {
    @Test
    fun trackPlacementBecomesFractionsOfTheOutputSize() {
        val track = MTTrkMagnifierTrack.create("magnifier", 0L, 1000L)
        track.setCenter(540f, 480f)
        track.setScale(2f, 3f)
        track.setRotateAngle(30f)
        track.setMediaPosition(270f, 960f)
        val output = SaveConfig().apply { width = 1080; height = 1920 }

        val model = MTTrkMagnifierModel()
        model.setBubblePositionByTrack(output, track)

        // Centre fractions: 540 / 1080 = 0.5 and 480 / 1920 = 0.25.
        assertEquals(0.5f, model.getCenterX(), 0f)
        assertEquals(0.25f, model.getCenterY(), 0f)
        // Only the x scale is checked; the track's y scale of 3 is not asserted.
        assertEquals(2f, model.getScaleX(), 0f)
        assertEquals(30f, model.getRotateAngle(), 0f)
        // Media position fractions: 270 / 1080 = 0.25 and 960 / 1920 = 0.5.
        assertEquals(0.25f, model.mediaPositionX, 0f)
        assertEquals(0.5f, model.mediaPositionY, 0f)
    }

    @Test
    fun anUnlistedPathTypeKeepsTheMaskButSetsTheMagnifierType() {
        val track = MTTrkMagnifierTrack.create("magnifier", 0L, 1000L)
        val model = MTTrkMagnifierModel()
        model.setMTMagnifierPathParameter("config", MTMagnifierPathParameter().apply { type = 0; mType = 3 }, track)
        assertEquals(3, model.maskType)

        // mType 5 leaves maskType at the 3 set by the previous call, while magnifierType takes 5
        // and width takes mPathWidth.
        model.setMTMagnifierPathParameter("config", MTMagnifierPathParameter().apply { type = 0; mType = 5; mPathWidth = 40f }, track)
        assertEquals(3, model.maskType)
        assertEquals(5, model.magnifierType)
        assertEquals(40f, model.width, 0f)
    }
}
