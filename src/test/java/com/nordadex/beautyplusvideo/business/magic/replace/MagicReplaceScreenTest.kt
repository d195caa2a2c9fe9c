package com.nordadex.beautyplusvideo.business.magic.replace

import com.nordadex.beautyplusvideo.business.magic.background.paint
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.navigation.fragment.NavControllerImpl
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.magic.background.keyboard
import com.nordadex.beautyplusvideo.business.magic.background.runUntil
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.magic.MagicRepository
import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.nordadex.beautyplusvideo.business.magic.save.MagicSaveScreen
import com.nordadex.beautyplusvideo.business.magic.save.MagicSaveStateHolder
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.pixcontainer.PECanvasContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.cloud.CloudModules
import java.io.File
import kotlin.math.abs

/** Magic replace (job 6.5) from the started app: a region painted on the photo, a prompt, inpainting through the cloud
 * stand-in, the results on the magic save screen, where the first one saves (watermarked) without a subscription. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MagicReplaceScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val purchaseServer = PurchaseServerStandIn()
    private val standIn = CloudModules.start().apply { processingMillis = 0 }

    @After
    fun stop() {
        standIn.stop()
        Gallery.stop(purchaseServer)
        // the album's selection and the stored "guide shown" outlive the test
        GlobalContext.get().get<AlbumRepository>().mutableSelectedMedia.value = null
        runBlocking { GlobalContext.get().get<MagicRepository>().magicReplacePreferences.setSharedPreferences("need_show_prompt", true) }
    }

    @Test
    fun aWordTypedWithTheCursorInsideThePromptLandsThere() {
        // from Home, the deep link to magic replace (media_editor, type aiReplace), a photo picked in the album it opens
        Gallery.add("room.png")
        val activity = Gallery.startAtHome(purchaseServer)
        GlobalContext.get().get<AdjustRepository>().launchReceivedDeeplink(Uri.parse("bvapp://media_editor?type=aiReplace"))
        Gallery.pickInAlbum(activity)
        runUntil { activity.currentScreen is MagicReplaceScreen }
        val holder = activity.currentScreen!!.getViewModel<MagicReplaceStateHolder>()
        // the guide closed by a finger's tap on it, then the confirm mark tapped: the prompt opens, with its placeholder
        val guide = app.getString(R.string.copy_ai_replace_guide_message_1)
        runUntil { shownTexts().count { it == guide } == 2 }
        Gallery.Slider.tap(activity, guide)
        runUntil { shownTexts().count { it == guide } == 1 }
        Gallery.Slider.tap(activity, app.getString(R.string.ic_ig_edit_confirm))
        runUntil { app.getString(R.string.copy_ai_generate_text_placeholder) in shownTexts() }
        // "red car" typed, the cursor put after "red", " big" typed
        keyboard().commitText("red car", 1)
        runUntil { holder.editContent.value == "red car" }
        keyboard().setSelection(3, 3)
        runUntil { true } // a frame between the keys, as a keyboard's come
        keyboard().commitText(" big", 1)
        runUntil { holder.editContent.value.length == 11 }
        assertEquals("red big car", holder.editContent.value)
        runUntil { semanticsNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "red big car" } }
    }

    private fun decode(file: File) = BitmapFactory.decodeFile(file.path)

    private fun find(v: View): PECanvasContainer? =
        v as? PECanvasContainer ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun aPaintedRegionIsReplacedInTheCloudAndTheFirstResultSavesWatermarked() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        val activity = Gallery.startApp(purchaseServer)
        Gallery.pick("room.png")
        NavControllerImpl(activity.navController).startMagicReplaceScreen("task-r")
        runUntil { activity.currentScreen is MagicReplaceScreen }
        val holder = activity.currentScreen!!.getViewModel<MagicReplaceStateHolder>()

        // the first-use guide closes on a tap anywhere (its text is the one in the dialog's window)
        val guide = app.getString(R.string.copy_ai_replace_guide_message_1)
        runUntil { shownTexts().count { it == guide } == 2 }
        var node = semanticsNodes().last { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == guide } }
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!()
        runUntil { shownTexts().count { it == guide } == 1 }

        runUntil { find(activity.window.decorView)?.let { it.width > 0 && !holder.peSegmentStateHolder.postLoadingEffectFlow.value } == true }
        paint(find(activity.window.decorView)!!)
        runUntil { holder.canUndo.value }

        clickText(app.getString(R.string.ic_ig_edit_confirm))
        runUntil { semanticsNodes().any { SemanticsActions.SetText in it.config } }
        semanticsNodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("a red sofa"))
        runUntil { holder.editContent.value == "a red sofa" }
        // the prompt takes 140 characters at most: a longer one leaves it as it was
        semanticsNodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("a".repeat(141)))
        runUntil { semanticsNodes().first { SemanticsActions.SetText in it.config }.config.getOrNull(SemanticsProperties.EditableText)?.text == "a red sofa" }
        assertEquals("a red sofa", holder.editContent.value)
        clickText(app.getString(R.string.copy_done))
        runUntil { activity.currentScreen is MagicSaveScreen }

        val save = activity.currentScreen!!.getViewModel<MagicSaveStateHolder>()
        runUntil { save.imageStateList.value.size == 4 && save.imageStateList.value.all { it is MagicSaveStateHolder.ImageState.SuccessState } }
        val first = decode(File((save.imageStateList.value[0] as MagicSaveStateHolder.ImageState.SuccessState).uri!!.path!!))
        val original = decode(File(app.cacheDir, "room.png"))
        // the painted band across the middle is replaced (drawn toward the red the prompt names), the rest is kept
        fun red(y: Int) = first.getPixel(first.width / 2, y).let { Color.red(it) > Color.green(it) + 20 }
        assertTrue((first.height / 3 until first.height * 2 / 3).any(::red))
        assertTrue(listOf(0, first.height - 1).none(::red))
        assertTrue(listOf(16, 8, 0).all { abs((original.getPixel(0, 0) shr it and 0xff) - (first.getPixel(0, 0) shr it and 0xff)) <= 8 })

        // locked (no subscription, nothing shared), the first replace result still saves, with the watermark
        assertTrue(app.getString(R.string.copy_save) in shownTexts())
        clickText(app.getString(R.string.copy_save))
        runUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.copy_cover_saved_toast) }
        val saved = File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles()!!.maxBy { it.lastModified() }
        val marked = decode(saved)
        fun changed(xs: IntRange, ys: IntRange) = xs.any { x -> ys.any { y -> marked.getPixel(x, y) != first.getPixel(x, y) } }
        assertTrue(changed(marked.width / 2 until marked.width, marked.height / 2 until marked.height))
        assertFalse(changed(0 until marked.width / 2, 0 until marked.height / 2))
    }
}
