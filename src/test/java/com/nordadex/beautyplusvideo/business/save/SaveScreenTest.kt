/*
 * Drives the running app to its save page and checks what the page does with a saved file. Each
 * test launches from the launcher intent and waits for a NavNode before navigating. openSavePage
 * stores the SaveData in the Koin EditingRepository before it opens the page, and the page's state
 * holder then holds that data. The first test writes a real bitmap file, installs one package, and
 * checks two things: a target with no app gives a toast, and the installed one receives
 * ACTION_SEND carrying the file's bytes. The second test counts how many trips home from the save
 * page bring up the review dialog.
 */
package com.nordadex.beautyplusvideo.business.save

import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.nordadex.androidx.navigation.fragment.NavNode
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.garsario.MediaType
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.utils.PathUtils
import org.junit.After
import androidx.datastore.preferences.core.edit
import com.nordadex.beautyplusvideo.business.home.HomeScreen
import com.nordadex.beautyplusvideo.business.review.GoogleReviewStateHolder
import com.nordadex.beautyplusvideo.business.review.GoogleReviewDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The save page reached from the started app with a saved picture: its preview and its share row. */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartAppTest's sandbox
class SaveScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // The repository comes from the global Koin context and lives past this test, so the saved
        // data is reset to null to keep it out of the next test.
        GlobalContext.get().get<EditingRepository>().saveData = null
        // Clears the review data store so the next test starts with none of its stored review
        // state.
        runBlocking { reviews.edit { it.clear() } }
    }

    /**
     * This is a getter, not a stored value, so each access reads whatever holder the Koin context
     * currently has.
     */
    private val reviews get() = GlobalContext.get().get<GoogleReviewStateHolder>().repository.preferences.dataStore

    /** Opens the save page on [saveData], as a screen's save does. */
    private fun openSavePage(activity: FragmentActivity, saveData: SaveData): SaveScreen {
        // This is set before navigating so the page finds it when it opens; the first test checks
        // that its Uri path arrives unchanged.
        GlobalContext.get().get<EditingRepository>().saveData = saveData
        val start = activity.currentScreen as NavNode
        start.navController.startSaveScreen(start.lifecycleScope, "1")
        // Navigation completes asynchronously. Without this wait, currentScreen could still be the
        // start node and the cast below would fail.
        idleUntil { activity.currentScreen is SaveScreen }
        return activity.currentScreen as SaveScreen
    }

    @Test
    fun theSavedPictureIsPreviewedAndSharedToInstalledApps() {
        // mkdirs makes sure the folder exists before the output stream opens it; otherwise writing
        // would throw.
        val saved = File(PathUtils.createCameraImageSavePath()).apply { parentFile!!.mkdirs() }
        // Writes a blank 72x128 bitmap as PNG at quality 100, the same width and height later
        // passed in SaveData.
        saved.outputStream().use { Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Only this package is installed, so the first share target clicked below has no app and
        // the second one does.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        val activity = launchFromLauncherIntent()
        idleUntil { activity.currentScreen is NavNode }
        val screen = openSavePage(activity, SaveData(MediaType.IMAGE, Uri.fromFile(saved), 72, 128))
        assertEquals(saved.path, screen.stateHolder.saveData!!.saveUri.path)
        // the task id handed on is the one the page reads (its share events carry it)
        assertEquals("1", screen.taskId)
        assertTrue(app.getString(R.string.copy_export_send_to) in shownTexts(screen.requireView()))

        // With no matching package installed, this click ends in the not-installed toast checked
        // next.
        clickText(app.getString(SharePlatform.TIKTOK.title), screen.requireView())
        assertEquals(app.getString(R.string.copy_no_tt), ShadowToast.getTextOfLatestToast())
        clickText(app.getString(SharePlatform.INS.title), screen.requireView())
        assertSharedToInstagram(activity, saved)

        // a saved video (its bytes are the work's, whatever they hold) goes out the same way
        val video = File(PathUtils.createCameraVideoSavePath()).apply { writeBytes(byteArrayOf(0, 0, 0, 24, 102, 116, 121, 112)) }
        clickText(app.getString(SharePlatform.INS.title), openSavePage(activity, SaveData(MediaType.VIDEO, Uri.fromFile(video), 72, 128)).requireView())
        assertSharedToInstagram(activity, video)
    }

    /** The share intent sent to Instagram carries [saved]'s bytes as its stream. */
    private fun assertSharedToInstagram(activity: FragmentActivity, saved: File) {
        // nextStartedActivity takes the earliest recorded start off the queue, so it returns the
        // share from the latest click only if nothing else started in between.
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.instagram.android", sent.`package`)
        val stream = sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Compares the bytes read back through the content resolver rather than paths, so the
        // check holds whatever Uri the share handed out.
        assertArrayEquals(saved.readBytes(), app.contentResolver.openInputStream(stream)!!.use { it.readBytes() })
    }

    @Test
    fun everyThirdTripHomeFromTheSavePageAsksForAReview() {
        val activity = launchFromLauncherIntent()
        idleUntil { activity.currentScreen is NavNode }
        runBlocking { reviews.edit { it.clear() } } // no share counted, no review asked yet
        GlobalContext.get().get<EditingRepository>().saveData = SaveData(MediaType.IMAGE, Uri.fromFile(File(app.filesDir, "none.png")), 72, 128)
        // Each of the three rounds opens the save page on the same data, taps Home, waits for
        // either the review dialog or the home screen, and records whether the dialog came up.
        val asked = List(3) {
            val start = activity.currentScreen as NavNode
            start.navController.startSaveScreen(start.lifecycleScope, "1")
            idleUntil { activity.currentScreen is SaveScreen }
            clickText(app.getString(R.string.ic_tab_home), activity.currentScreen!!.requireView())
            // HomeScreen alone is not enough here; its view must exist, so a round ends only once
            // the home page has actually been created.
            idleUntil { activity.currentScreen.let { it is GoogleReviewDialog || it is HomeScreen && it.view != null } }
            activity.currentScreen is GoogleReviewDialog
        }
        // Only the third trip asks for a review, since the review store was cleared before the
        // first round.
        assertEquals(listOf(false, false, true), asked)
    }
}
