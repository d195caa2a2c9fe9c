/*
 * Checks that MteDebugData loads effect debug parameters from a plist whose root is a one-element
 * array wrapping a dict keyed by effect name. It then checks typed lookups by effect and option
 * name. The test writes the plist into a temporary folder, loads it with image, result and plist
 * paths, and reads int, float and boolean values back.
 */
package com.renvozo.core.util

import com.nordadex.beautyplusvideo.BvTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class MteDebugDataTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun loadsDebugParamsFromPlistAndUnwrapsOneElementArrayRoot() {
        val plist = tmp.newFile("effect_debug.plist")
        plist.writeText(
            """<?xml version="1.0" encoding="UTF-8"?>
            <plist version="1.0"><array><dict>
              <key>skin</key><dict>
                <key>level</key><integer>3</integer>
                <key>alpha</key><real>0.5</real>
                <key>on</key><true/>
              </dict>
            </dict></array></plist>"""
        )
        // The Image and Result paths point under the temporary root and are not created
        // beforehand; the check below shows that loading creates the Result folder.
        MteDebugData.loadEffectParamFromStorage(
            tmp.root.resolve("Image").path, tmp.root.resolve("Result").path, plist.path
        )

        assertEquals(3, MteDebugData.intValueForKey("skin", "level"))
        // A delta of 0 works because 0.5 is exact in float.
        assertEquals(0.5f, MteDebugData.floatValueForKey("skin", "alpha"), 0f)
        assertTrue(MteDebugData.booleanValueForKey("skin", "on"))
        // An option the plist lacks falls back to the defaults.
        assertEquals(0, MteDebugData.intValueForKey("teeth", "level"))
        // An empty option name is looked up like any other key and answers false.
        assertFalse(MteDebugData.booleanValueForKey("skin", ""))
        assertTrue(tmp.root.resolve("Result").isDirectory)
    }
}
