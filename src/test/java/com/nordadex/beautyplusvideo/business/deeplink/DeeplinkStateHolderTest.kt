/*
 * Checks DeeplinkStateHolder against the started app's AdjustRepository. A link received by that
 * repository parses into a router, and consuming it clears both the holder's router and the
 * repository's pending link. Numeric host codes are read, and their query parameters come back
 * decoded. Unknown hosts, unknown types, missing parameters and null all parse to false and set no
 * router.
 */
package com.nordadex.beautyplusvideo.business.deeplink

import androidx.startup.AppInitializer
import com.nordadex.beautyplusvideo.BvInitializer
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Deep-link routing (JOBS 2.8): the holder with the started app's AdjustRepository. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox
class DeeplinkStateHolderTest {

    /**
     * Starting BvInitializer through AppInitializer fills GlobalContext, so the repository taken
     * from it is the app's own instance.
     */
    private val adjust = RuntimeEnvironment.getApplication().let {
        AppInitializer.getInstance(it).initializeComponent(BvInitializer::class.java)
        GlobalContext.get().get<AdjustRepository>()
    }
    private val holder = DeeplinkStateHolder(adjust)

    @Test
    fun aMediaEditorLinkRoutesToItsToolAndIsConsumedOnce() = runBlocking {
        adjust.launchReceivedDeeplink(android.net.Uri.parse("bvapp://media_editor?type=eraser"))

        assertTrue(holder.parseDeepLink(adjust.getDeeplinkFlowRef().value))
        assertEquals(LinkRouter.ERASER, holder.startLinkRouter.value!!.router)

        // Consuming clears both sides, so the same link cannot be routed a second time.
        holder.consumeLinkRouter()
        assertNull(holder.startLinkRouter.value)
        assertNull(adjust.getDeeplinkFlowRef().value)
    }

    @Test
    fun hostCodesAndUrlsAreRead() = runBlocking {
        // Host 3 maps to WEB, and the percent-encoded url parameter is stored decoded.
        assertTrue(holder.parseDeepLink("bvapp://3?url=https%3A%2F%2Fh5.example%2Fpage"))
        assertEquals(LinkRouter.WEB, holder.startLinkRouter.value!!.router)
        assertEquals("https://h5.example/page", holder.startLinkRouter.value!!.params!!["url"])
    }

    @Test
    fun unknownOrIncompleteLinksRouteNowhere() = runBlocking {
        assertFalse(holder.parseDeepLink("bvapp://somewhere_else"))
        assertFalse(holder.parseDeepLink("bvapp://media_editor?type=teleport"))
        assertFalse(holder.parseDeepLink("bvapp://web"))
        assertFalse(holder.parseDeepLink(null))
        // Every failed parse left the router unset.
        assertNull(holder.startLinkRouter.value)
    }
}
