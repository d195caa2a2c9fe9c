package com.nordadex.beautyplusvideo.business.facetune

import app.ar.effect.BeautyFaceEffect
import app.billing.PurchaseServerStandIn
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.Gallery.Slider
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.assertShowsWhole
import com.nordadex.beautyplusvideo.clickableHolding
import com.nordadex.beautyplusvideo.nodeHolding
import com.nordadex.beautyplusvideo.style.LightColors
import androidx.compose.ui.graphics.toArgb
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.layOutComposeRoots
import com.nordadex.beautyplusvideo.composable.ToolBarType
import com.nordadex.beautyplusvideo.shownTexts
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.nordadex.beautyplusvideo.semanticsNodes
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs

/** Face reshape (job 7.4) from Home on a photo the test makes, picked in the album past its face check: an area's tab shows its parts, its slider sets the part's effect;
 * the photo saved to the Save screen is the picked picture; the tool bar shows on the effect panel's top, its glyphs on its band; on a video
 * it plays, compares and seeks. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceTuneScreenTest {
    private val purchaseServer = PurchaseServerStandIn()

    @After
    fun stop() = Gallery.stop(purchaseServer)

    /** The started app on the face tune screen over a photo with a face (a video of it, [ms] long), picked from Home, once its face effect exists. */
    private fun open(name: String = "face.png", ms: Long = 0): Triple<FragmentActivity, FaceTuneStateHolder, GarsaRioHelper> {
        val activity = Gallery.startAtHome(purchaseServer)
        Gallery.add(name, ms, paint = Gallery.face)
        Gallery.pickFromHome(activity, "f_facial_reshape")
        idleUntil { activity.currentScreen is FaceTuneScreen }
        val holder = activity.currentScreen!!.getViewModel<FaceTuneStateHolder>()
        // the holder keeps its engine helper to itself
        val engine = FaceTuneStateHolder::class.java.getDeclaredMethod("getGarsaRioHelper").apply { isAccessible = true }.invoke(holder) as GarsaRioHelper
        idleFrames { engine.facialEffectId != null }
        return Triple(activity, holder, engine)
    }

    private val time = Regex("\\d\\d:\\d\\d/\\d\\d:\\d\\d")

    /** The tool bar's [glyphs] and, with the player row, its time as shown: inside the window, below the title and on the effect
     * panel's top (within the bar's height above the area tabs), each drawn in a colour that stands out from the band around it. */
    private fun assertToolBarShown(activity: FragmentActivity, type: ToolBarType, vararg glyphs: String) {
        layOutComposeRoots()
        fun at(holds: (String) -> Boolean) = semanticsNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { holds(it.text) } }.boundsInWindow
        val title = at { it == activity.getString(R.string.copy_facial_reshape) }
        val panel = at { it == activity.getString(FacialArea.FACE.nameId) }.top
        val window = activity.window.decorView
        val shot = shot(window)
        val boxes = glyphs.map { g -> g to at { it == g } } + if (type == ToolBarType.TOOL) emptyList() else listOf("time" to at(time::matches))
        for ((glyph, box) in boxes) {
            assertTrue("$glyph at $box, title $title, panel at $panel", box.left >= 0 && box.right <= window.width && box.top >= title.bottom &&
                box.bottom <= panel && box.top >= panel - type.height.value * activity.resources.displayMetrics.density)
            val pixels = shot.pixelsIn(box)
            val band = pixels.groupingBy { it }.eachCount().maxBy { it.value }.key
            assertTrue("$glyph drawn in its band's colour", pixels.any { p -> listOf(16, 8, 0).maxOf { abs((p shr it and 255) - (band shr it and 255)) } > 96 })
        }
    }

    /** What [window] draws, as a picture. */
    private fun shot(window: View) = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }

    /** The picture's pixels inside [box]. */
    private fun Bitmap.pixelsIn(box: Rect) =
        (box.top.toInt() until box.bottom.toInt()).flatMap { y -> (box.left.toInt() until box.right.toInt()).map { getPixel(it, y) } }

    private fun GarsaRioHelper.param(part: FacialEffectPart) =
        (arEditor!!.findEffect(facialEffectId!!) as BeautyFaceEffect).track.getBeautyParmValue(part.beautyParam)

    @Test
    fun theEyesSliderSetsTheEyeSizeEffect() {
        val (activity, holder, engine) = open()

        clickText(activity.getString(R.string.copy_eyes))
        idleFrames { activity.getString(R.string.copy_slim) !in shownTexts() }
        assertTrue(activity.getString(R.string.copy_size) in shownTexts())
        Slider.drag(activity, 0.75f)

        // eye size runs -100..100 from the bar's middle (the face's slim 0..100 would read about 78 here)
        val v = holder.effectProgress.value
        assertTrue("$v", v in 40..65)
        assertEquals((v + 100) / 200f, engine.param(FacialEffectPart.EYES_SIZE))
        // the strength shows over the thumb
        idleFrames { v.toString() in shownTexts() }
    }

    @Test
    fun theToolBarsCompareShowsTheOriginalWhileHeld() {
        val (activity, _, engine) = open()
        assertToolBarShown(activity, ToolBarType.TOOL, *listOf(R.string.ic_all_contrast, R.string.ic_all_undo, R.string.ic_all_redo).map(activity::getString).toTypedArray())
        Slider.drag(activity, 0.75f)
        val slim = engine.param(FacialEffectPart.FACE_SLIM)
        assertTrue("$slim", slim > 0f)
        val compare = activity.getString(R.string.ic_all_contrast)
        Slider.touch(activity, compare, MotionEvent.ACTION_DOWN)
        assertEquals(0f, engine.param(FacialEffectPart.FACE_SLIM))
        Slider.touch(activity, compare, MotionEvent.ACTION_UP)
        assertEquals(slim, engine.param(FacialEffectPart.FACE_SLIM))
    }

    /** On a video the tool bar shows on the effect panel's top, its glyphs and time on its band, once the length is known, while it
     * plays, after a pause and after a seek: it plays and pauses, its compare is held, its seek bar touched. */
    @Test
    fun aVideosToolBarPlaysComparesAndSeeks() {
        val (activity, _, engine) = open("clip.mp4", ms = 10_000)
        val (play, pause, compare) = listOf(R.string.ic_all_play, R.string.ic_all_pause, R.string.ic_all_contrast).map(activity::getString)
        val tools = arrayOf(compare, activity.getString(R.string.ic_all_undo), activity.getString(R.string.ic_all_redo))
        val shownTime = { shownTexts().firstOrNull(time::matches) }
        idleFrames { shownTime()?.endsWith("/00:00") == false } // the video's length known
        assertToolBarShown(activity, ToolBarType.BOTH, play, *tools)
        // play and pause tapped by a finger
        val start = shownTime()
        Slider.tap(activity, play)
        idleFrames { pause in shownTexts() && shownTime() != start }
        assertToolBarShown(activity, ToolBarType.BOTH, pause, *tools)
        Slider.tap(activity, pause)
        idleFrames { play in shownTexts() }
        assertToolBarShown(activity, ToolBarType.BOTH, play, *tools)
        Slider.drag(activity, 0.75f)
        val slim = engine.param(FacialEffectPart.FACE_SLIM)
        Slider.touch(activity, compare, MotionEvent.ACTION_DOWN)
        assertEquals(0f, engine.param(FacialEffectPart.FACE_SLIM))
        Slider.touch(activity, compare, MotionEvent.ACTION_UP)
        assertEquals(slim, engine.param(FacialEffectPart.FACE_SLIM))

        // a tap at three quarters of the seek bar
        val bar = semanticsNodes().first { SemanticsActions.SetProgress in it.config }.boundsInWindow
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) MotionEvent.obtain(t, t, action, bar.left + bar.width * 0.75f, bar.center.y, 0)
            .also { activity.window.decorView.dispatchTouchEvent(it); it.recycle(); idleFrames() }
        assertTrue("${engine.player!!.getCurrentPosition2()}", engine.player!!.getCurrentPosition2() in 6_000L..9_000L)
        assertToolBarShown(activity, ToolBarType.BOTH, play, *tools)
    }

    @Test
    fun eachOtherAreasSliderSetsItsOwnPartsEffect() {
        val (activity, holder, engine) = open()
        // each area's tab, its slider moved to its own place: the value lands on that area's selected part
        val areas = listOf(FacialArea.FACE, FacialArea.NOSE, FacialArea.EYE_BROWS, FacialArea.LIPS)
        val set = areas.zip(listOf(0.9f, 0.25f, 0.6f, 0.4f)).associate { (area, fraction) ->
            clickText(activity.getString(area.nameId))
            val part = area.getEffectParts().first()
            idleFrames { holder.selectedArea.value == area && Slider.bar(activity).minProgress == part.minEffect }
            Slider.drag(activity, fraction)
            part to holder.effectProgress.value
        }
        assertEquals(set.toString(), areas.size, set.values.toSet().size)
        // every area's value is still on its own part when all are set
        for ((part, v) in set) assertEquals("$part", (v - part.minEffect) / (part.maxEffect - part.minEffect).toFloat(), engine.param(part))
    }

    /** The face area's parts row: each part on screen is its glyph over its whole name, apart from the others; a finger's tap on
     * another part draws it in the primary colour, and the slider then sets that part's effect. */
    @Test
    fun aPartTappedInTheRowIsTheSlidersPart() {
        val (activity, holder, engine) = open()
        val window = activity.window.decorView
        layOutComposeRoots()
        fun node(id: Int) = checkNotNull(nodeHolding(activity.getString(id))) { "${activity.getString(id)} not shown" }
        val item = { part: FacialEffectPart -> clickableHolding(activity.getString(part.nameId))?.boundsInWindow }
        // the parts whose items lie on screen (the row scrolls to the rest)
        val shown = FacialArea.FACE.getEffectParts().filter { p -> item(p)?.let { it.left >= 0 && it.right <= window.width } == true }
        assertTrue("$shown", shown.size >= 4)
        Gallery.assertApart(shown.map { item(it)!! })
        for (part in shown) {
            val (name, glyph) = node(part.nameId).boundsInWindow to node(part.iconFont).boundsInWindow
            assertShowsWhole(node(part.nameId), item(part)!!)
            assertTrue("$part: $glyph over $name in ${item(part)}", glyph.bottom <= name.top && item(part)!!.intersect(glyph) == glyph)
        }
        // the last of them tapped by a finger: its glyph drawn in the primary colour, the slider's range and value then its own
        val part = shown.last()
        val inPrimary = {
            shot(window).pixelsIn(node(part.iconFont).boundsInWindow)
                .any { p -> listOf(16, 8, 0).all { abs((p shr it and 255) - (LightColors.primary.toArgb() shr it and 255)) < 24 } }
        }
        assertTrue(!inPrimary())
        Slider.tap(activity, activity.getString(part.nameId))
        idleFrames { holder.selectedFaceEffectPart.value == part && Slider.bar(activity).minProgress == part.minEffect }
        assertTrue(inPrimary())
        Slider.drag(activity, 0.8f)
        val v = holder.effectProgress.value
        assertEquals((v - part.minEffect) / (part.maxEffect - part.minEffect).toFloat(), engine.param(part))
        assertEquals(0f, engine.param(FacialEffectPart.FACE_SLIM))
    }

    @Test
    fun thePhotoIsSavedToTheSaveScreen() {
        val (activity, _, _) = open()
        val (saved, file) = Gallery.saveToSaveScreen(activity, activity.getString(R.string.copy_save))
        assertEquals(MediaType.IMAGE, saved.type)
        Gallery.assertSavedPicture("face.png", file)
    }
}
