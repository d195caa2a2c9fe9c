package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.billing.PurchaseServerStandIn
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.Gallery.Slider
import com.nordadex.beautyplusvideo.business.magic.background.runUntil
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionDialog
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.stepUntil
import com.nordadex.kmp.duffle.Duffle
import com.renvozo.library.mtmediakit.ar.effect.model.MTARBeautyMakeupEffect
import com.renvozo.mvar.MTARMakeupTrack
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.repository.makeup.MakeupRepository
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.layOutComposeRoots
import org.json.JSONObject
import duffle.server.DuffleServer
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import java.lang.reflect.Modifier
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** Makeup (job 7.6) from Home on a photo the test makes, picked in the album past its face check: a Pro look from the material stand-in is
 * downloaded and applied with its strength; for a non-subscriber it locks export and offers the paywall; a photo with
 * a free look saved to the Save screen; the looks' row starts with "Original", which takes a look off; a video plays
 * and pauses from the tool bar. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MakeupScreenTest {
    @get:Rule val folder = TemporaryFolder()
    private val purchaseServer = PurchaseServerStandIn()
    private lateinit var duffle: DuffleServer
    private val serviceUrl = Duffle.baseUrl

    @After
    fun stop() {
        if (::duffle.isInitialized) duffle.stop()
        Duffle.baseUrl = serviceUrl
        Gallery.stop(purchaseServer)
    }

    private fun node(text: String) = semanticsNodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    private fun clickable(text: String) = generateSequence(node(text)!!) { it.parent }.first { SemanticsActions.OnClick in it.config }

    /** The started app on the makeup screen over a picked photo, with the material stand-in serving [looks] (their JSON,
     * served in the order of their m_id), the looks' row shown. */
    private fun open(vararg looks: String): Pair<FragmentActivity, MakeupStateHolder> {
        val dir = folder.newFolder("make_up")
        val served = looks.map { JSONObject(it) }
        served.forEach { look ->
            val id = look.getString("m_id")
            dir.resolve("$id.json").writeText(look.toString())
            ZipOutputStream(dir.resolve("$id.zip").outputStream()).use { it.putNextEntry(ZipEntry("configuration.json")); it.write("{}".toByteArray()) }
        }
        // The app's material client keeps the address it was built with (a sandbox's earlier start): serve there.
        // (Its own field; Kotlin names it baseUrl$1 beside the companion's static baseUrl, the address of the next build.)
        val built = GlobalContext.getOrNull()?.get<DuffleApi>()?.getDuffle()?.let { d ->
            Duffle::class.java.declaredFields.single { it.name.startsWith("baseUrl") && !Modifier.isStatic(it.modifiers) }.apply { isAccessible = true }.get(d) as String
        }
        duffle = DuffleServer(folder.root).start(built?.let { URI(it).port } ?: 0)
        Duffle.baseUrl = duffle.baseUrl
        val activity = Gallery.startAtHome(purchaseServer)
        // the makeup list is loaded at the sandbox's first start: after an earlier one, loaded again from this server
        val repository = GlobalContext.get().get<MakeupRepository>()
        if (built != null) runBlocking { repository.onLoadInitialData() }
        idleUntil { repository.makeUps.replayCache.lastOrNull().orEmpty().map { it.mId }.containsAll(served.map { it.getString("m_id") }) }
        Gallery.add("face.png", paint = Gallery.face)
        Gallery.pickFromHome(activity, "t_makeup")
        idleFrames { activity.currentScreen is MakeupScreen }
        idleFrames { served.all { node(it.getString("name")) != null } } // the looks' row composes its tiles as a frame lays it out
        return activity to (activity.currentScreen as MakeupScreen).makeupStateHolder
    }

    /** A finger's tap on the tile of the look named [name], above its name. */
    private fun tapLook(activity: FragmentActivity, name: String) {
        layOutComposeRoots()
        val label = node(name)!!.boundsInWindow
        Slider.tap(semanticsNodes().filter { SemanticsActions.OnClick in it.config && it.boundsInWindow.bottom <= label.top && label.center.x in it.boundsInWindow.left..it.boundsInWindow.right }
            .maxBy { it.boundsInWindow.bottom }, activity.window.decorView, idle = false)
        idleFrames()
    }

    /** The makeup screen with the material stand-in's one look (paid when [paidType] is 1) downloaded and applied from its tile. */
    private fun openWithLook(paidType: Int): Pair<FragmentActivity, MakeupStateHolder> {
        val (activity, holder) = open("""{"m_id":"BV_MKS_00000010","name":"Rose","paid_type":$paidType,"alpha":60}""")
        tapLook(activity, "Rose")
        idleFrames { holder.currentSelectedEntity.value.mId == "BV_MKS_00000010" }
        return activity to holder
    }

    @Test
    fun theLooksRowStartsWithOriginalThenTheLooksByTheirSortAndOriginalTakesALookOff() {
        // served Coral then Peach; Peach sorts first
        val (activity, holder) = open("""{"m_id":"BV_MKS_00000020","name":"Coral","sort":2}""", """{"m_id":"BV_MKS_00000030","name":"Peach","sort":1,"alpha":60}""")
        val row = listOf("Original", "Peach", "Coral")
        assertEquals(row, semanticsNodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text in row } }
            .sortedBy { it.boundsInWindow.left }.map { it.config[SemanticsProperties.Text].single().text })

        // Peach downloaded and applied with its strength (the apply's last step), then taken off
        tapLook(activity, "Peach")
        val peach = { holder.garsaRioHelper.makeupEffectId?.let { holder.garsaRioHelper.arEditor!!.findEffect(it) } as MTARBeautyMakeupEffect? }
        idleFrames { (peach()?.track as MTARMakeupTrack?)?.suitAlpha == 0.6f }
        val effect = holder.garsaRioHelper.makeupEffectId!!
        tapLook(activity, "Original")
        assertTrue(holder.currentSelectedEntity.value.isNone())
        assertEquals(null, holder.garsaRioHelper.arEditor!!.findEffect(effect))
    }

    @Test
    fun aProLookIsDownloadedAppliedWithItsStrengthAndLocksExportForANonSubscriber() {
        val (activity, holder) = openWithLook(paidType = 1)
        idleFrames { holder.showProTipsBanner.value }
        val effect = holder.garsaRioHelper.arEditor!!.findEffect(holder.garsaRioHelper.makeupEffectId!!) as MTARBeautyMakeupEffect
        assertEquals(0.6f, (effect.track as MTARMakeupTrack).suitAlpha)

        // the strength bar (0..100) dragged to a quarter: its value shows over the thumb
        runUntil { Slider.bar(activity).width > 0 }
        Slider.drag(activity, 0.25f)
        val v = holder.currentSelectProgress.value!!
        assertTrue("$v", v in 15..35)
        assertEquals(v / 100f, (effect.track as MTARMakeupTrack).suitAlpha)
        runUntil { v.toString() in shownTexts() }

        // a non-subscriber can't export the Pro look; the banner's free trial opens the paywall
        assertTrue(SemanticsProperties.Disabled in clickable("Export").config)
        // the paywall's animation never lets the looper idle: tapped without idling, then stepped
        clickable("Free trial").config[SemanticsActions.OnClick].action!!.invoke()
        stepUntil { activity.currentScreen is SubscriptionDialog }
        assertTrue(holder.exportedEvent.value == false)
    }

    @Test
    fun aPhotoWithAFreeLookIsSavedToTheSaveScreen() {
        val (activity, _) = openWithLook(paidType = 0)
        val (saved, file) = Gallery.saveToSaveScreen(activity, "Export")
        assertEquals(MediaType.IMAGE, saved.type)
        Gallery.assertSavedPicture("face.png", file)
    }

    @Test
    fun aDownloadedLookStaysStoredAsDownloaded() {
        openWithLook(paidType = 0)
        val stored = runBlocking { GlobalContext.get().get<BvDatabase>().getHistoryDao().observeAll().first() }
        assertTrue(stored.single { it.mId == "BV_MKS_00000010" }.isDownloaded)
    }

    @Test
    fun aVideoPlaysAndPausesFromTheToolBar() {
        val activity = Gallery.startAtHome(purchaseServer)
        Gallery.add("clip.mp4", ms = 10_000, paint = Gallery.face)
        Gallery.pickFromHome(activity, "t_makeup")
        idleFrames { activity.currentScreen is MakeupScreen }
        Gallery.playThenPause(activity)
    }
}
