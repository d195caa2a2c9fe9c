package com.nordadex.beautyplusvideo.garsario

import app.garsario.listeners.BodyInfo
import app.garsario.listeners.GarsaRioListener
import arcore.DetectionSession
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.garsario.listener.BodyParts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import java.lang.reflect.Proxy

@RunWith(BvTestRunner::class)
class BeautyRangeListenerTest {

    /** Body detection done (stage 2): the AR parse runs and every body part is reported to the helper's listener. */
    @Test
    fun finishedBodyDetectionReportsTheBodyParts() {
        val reported = mutableListOf<List<BodyInfo>>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GarsaRioListener::class.java)) { _, method, args ->
            @Suppress("UNCHECKED_CAST")
            if (method.name == "setClips") reported += args[0] as List<BodyInfo>
            null
        } as GarsaRioListener
        val helper = GarsaRioHelper()
        helper.arEditor = DetectionSession()
        helper.listener = listener

        BeautyRangeListener(helper).onStage(1)
        assertEquals(0, reported.size)
        BeautyRangeListener(helper).onStage(2)

        assertEquals(BodyParts.entries.toSet(), reported.single().map { it.body }.toSet())
        // no clip to read: no part found, and the callback ended the parse
        assertEquals(setOf(0), reported.single().map { it.judgeId }.toSet())
        assertFalse(helper.arEditor!!.detectionParse!!.isParsing())
    }
}
