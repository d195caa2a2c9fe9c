package com.nordadex.beautyplusvideo.business.facetune

import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.ComposeHost
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BvTestRunner::class)
class FaceTuneViewTest {
    @Test
    fun choosingAnAreaShowsThatAreasParts() {
        val host = ComposeHost { faceTuneView() }
        assertTrue("Slim" in host.texts())
        host.click("Eyes")
        val texts = host.texts()
        assertTrue("Size" in texts)
        assertFalse("Slim" in texts)
    }
}
