package com.nordadex.beautyplusvideo.business.deeplink

import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * Deep-link routing (JOBS 2.8). Not named *Test, so the default run leaves it out: the holder's
 * AdjustRepository needs SettingsRepository, which reads ConfigModule from App.modules, and only the
 * app's start (BvInitializer, not compiling yet) sets that. Once it does, take the holder from the
 * started app's Koin and rename this class to *Test.
 */
@RunWith(BvTestRunner::class)
class DeeplinkStateHolderCheck {

    // The app's start sets App.context (AppInitializer); BvInitializer doesn't compile yet.
    private val context = RuntimeEnvironment.getApplication().also { App.context = it }
    private val adjust = AdjustRepository(
        BillingPreferences(context),
        SettingsRepository(SettingsPreferences(context), MaterialPreferences(context), DuffleApi())
    )
    private val holder = DeeplinkStateHolder(adjust)

    @Test
    fun aMediaEditorLinkRoutesToItsToolAndIsConsumedOnce() = runBlocking {
        adjust.launchReceivedDeeplink(android.net.Uri.parse("bvapp://media_editor?type=eraser"))

        assertTrue(holder.parseDeepLink(adjust.getDeeplinkFlowRef().value))
        assertEquals(LinkRouter.ERASER, holder.startLinkRouter.value!!.router)

        holder.consumeLinkRouter()
        assertNull(holder.startLinkRouter.value)
        assertNull(adjust.getDeeplinkFlowRef().value)
    }

    @Test
    fun hostCodesAndUrlsAreRead() = runBlocking {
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
        assertNull(holder.startLinkRouter.value)
    }
}
