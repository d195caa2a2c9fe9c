package com.nordadex.beautyplusvideo.business

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.datastore.preferences.core.edit
import androidx.startup.AppInitializer
import com.nordadex.beautyplusvideo.BvInitializer
import com.nordadex.beautyplusvideo.nodeHolding
import com.nordadex.beautyplusvideo.business.album.AlbumScreen
import com.nordadex.beautyplusvideo.business.home.HomeScreen
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences2
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.windowViews
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.clickableHolding
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.layOutComposeRoots
import com.nordadex.uikit.seek.XSeekBar
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.arch.core.data.datasource.media.MediaType
import com.nordadex.beautyplusvideo.business.save.SaveData
import com.nordadex.beautyplusvideo.business.save.SaveScreen
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import com.nordadex.beautyplusvideo.utils.toStringId
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.stepUntil
import com.nordadex.beautyplusvideo.launchFromLauncherIntent
import com.nordadex.beautyplusvideo.navController
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/**
 * MediaStore for the editing screens' tests: the photo or video a test makes (the album reads it back by id), and
 * the rows a save inserts, whose bytes land at RELATIVE_PATH/DISPLAY_NAME under external storage, where a device's
 * MediaStore writes them. Streams go through Robolectric's resolver (its ParcelFileDescriptor can't close on Java 17).
 */
class Gallery : ContentProvider() {
    companion object {
        private val files = LinkedHashMap<Long, File>()
        private val rows = LinkedHashMap<Long, Array<Any>>()
        private val app get() = RuntimeEnvironment.getApplication()

        /** A grey photo (or a [ms] long video of grey frames), with what [paint] draws on it, under [name], picked as the
         * album picks it. */
        fun pick(name: String, ms: Long = 0, width: Int = 90, height: Int = 160, paint: Bitmap.() -> Unit = {}) {
            val id = add(name, ms, width, height, paint)
            runBlocking { GlobalContext.get().get<AlbumRepository>().selectMedia(id, if (ms > 0) MediaType.VIDEO else MediaType.IMAGE) }
        }

        /** A face as the face check takes it: a skin-toned oval with darker eyes and mouth. */
        val face: Bitmap.() -> Unit = {
            val c = Canvas(this); val p = Paint()
            p.color = Color.rgb(224, 172, 140); c.drawOval(RectF(20f, 30f, 70f, 95f), p)
            p.color = Color.rgb(60, 40, 30); c.drawCircle(35f, 55f, 4f, p); c.drawCircle(55f, 55f, 4f, p); c.drawRect(38f, 78f, 52f, 82f, p)
        }

        /** A body as the body checks take it: a dark figure (head, trunk, legs) standing on the plain background. */
        val figure: Bitmap.() -> Unit = {
            val c = Canvas(this); val p = Paint().apply { color = Color.rgb(40, 40, 120) }
            c.drawCircle(45f, 30f, 10f, p); c.drawRect(33f, 40f, 57f, 90f, p); c.drawRect(35f, 90f, 43f, 140f, p); c.drawRect(47f, 90f, 55f, 140f, p)
        }

        /** The photo or video of [pick] in the gallery, picked by nobody yet; its row id. */
        fun add(name: String, ms: Long = 0, width: Int = 90, height: Int = 160, paint: Bitmap.() -> Unit = {}): Long {
            val file = File(app.cacheDir, name)
            val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY); paint() }
            file.outputStream().use { frame.compress(Bitmap.CompressFormat.PNG, 100, it) }
            if (ms > 0) {
                ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$ms")
                ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "$width")
                ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "$height")
                for (t in 0..ms step 500) ShadowMediaMetadataRetriever.addFrame(file.path, t * 1000, frame)
            }
            val id = files.size + 1L
            files[id] = file
            rows[id] = arrayOf(id, file.path, width, height, ms, file.length())
            val table = if (ms > 0) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            shadowOf(app.contentResolver).registerInputStreamSupplier(ContentUris.withAppendedId(table, id)) { file.inputStream() }
            Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
            return id
        }

        // what lets the app open on Home: onboarding and the bootstrap's dialogs seen
        private val homeFlags = listOf(SettingsPreferences2.shouldShowOnboarding, SettingsPreferences2.showAgreementDialogOnBootstrap,
            SettingsPreferences2.showPermissionRationalesDialogOnBootstrap)
        private fun homeFlags(set: Boolean) {
            val settings = GlobalContext.getOrNull()?.get<SettingsRepository>() ?: return
            runBlocking { settings.settingsPreferences.dataStore.edit { p -> homeFlags.forEach { if (set) p[it] = false else p.remove(it) } } }
            // the bootstrap routes on the repository's copy of the onboarding flag, which follows the store on other threads
            idleUntil(idleMain = false) { settings.flagState.value == !set }
        }

        /** The started app on Home, its features ready to open (onboarding and the bootstrap's dialogs seen). */
        fun startAtHome(purchaseServer: PurchaseServerStandIn): FragmentActivity {
            AppInitializer.getInstance(app).initializeComponent(BvInitializer::class.java)
            homeFlags(true)
            val activity = startApp(purchaseServer)
            idleUntil { (activity.currentScreen as? HomeScreen)?.homeScreenStateHolder?.let { it.isBoostrapStepsFinished.value && it.validHomeFeatureList.value.isNotEmpty() } == true }
            return activity
        }

        /** On Home, the item of [feature] tapped, then the album's first item tapped. */
        fun pickFromHome(activity: FragmentActivity, feature: String) {
            val home = activity.currentScreen as HomeScreen
            tapHomeItem(home, home.homeScreenStateHolder.validHomeFeatureList.value.single { it.featureid == feature })
            pickInAlbum(activity)
        }

        /** Home's item of [feature]: the clickable node that holds its name, once laid out, checked to lie on the screen. */
        fun homeItem(home: HomeScreen, feature: FeatureRepository.Feature): SemanticsNode {
            val name = app.getString(feature.key.toStringId())
            val item = { clickableHolding(name, home.requireView()) }
            stepUntil { layOutComposeRoots(); item() != null }
            val screen = home.requireActivity().window.decorView
            return item()!!.also { val b = it.boundsInWindow
                check(b.width > 0 && b.height > 0 && b.left >= 0 && b.top >= 0 && b.right <= screen.width && b.bottom <= screen.height) { "$name not on the screen: $b" } }
        }

        /** A tap on Home's item of [feature]. */
        fun tapHomeItem(home: HomeScreen, feature: FeatureRepository.Feature) = homeItem(home, feature).config[SemanticsActions.OnClick].action!!()

        /** The album (once it opens) with its first item tapped. */
        fun pickInAlbum(activity: FragmentActivity) {
            // a pick an earlier test left would pass for this one (an item equals any other of its id)
            GlobalContext.get().get<AlbumRepository>().mutableSelectedMedia.value = null
            idleUntil { (activity.currentScreen as? AlbumScreen)?.albumStateHolder?.mediaItems?.value?.isNotEmpty() == true }
            val album = activity.currentScreen as AlbumScreen
            val cell = { semanticsNodes(album.requireView()).firstOrNull { n -> SemanticsActions.OnClick in n.config &&
                generateSequence(n.parent) { it.parent }.any { SemanticsProperties.CollectionInfo in it.config } } }
            // the grid composes its cells when it is measured: the Compose roots laid out as a frame does
            stepUntil { layOutComposeRoots(); cell() != null }
            cell()!!.config[SemanticsActions.OnClick].action!!()
        }

        /** The started app (purchase server on loopback, as StartAppTest), once its first screen shows. */
        fun startApp(purchaseServer: PurchaseServerStandIn): FragmentActivity {
            purchaseServer.start()
            System.setProperty("bv.url.purchase", purchaseServer.baseUrl())
            val activity = launchFromLauncherIntent()
            idleUntil { activity.navController.currentDestination != null }
            return activity
        }

        /** Taps the screen's [save] text without idling (a save's loading dialog animates without end), steps until the
         * Save screen shows with that dialog's window gone (left running, later tests of the sandbox never idle), and
         * returns the save the Save screen shows with its file, where the MediaStore wrote it. */
        fun saveToSaveScreen(activity: FragmentActivity, save: String): Pair<SaveData, File> {
            // a save left by an earlier test would pass for this one
            GlobalContext.get().get<EditingRepository>().saveData = null
            clickableHolding(save)!!.config[SemanticsActions.OnClick].action!!.invoke()
            stepUntil { activity.currentScreen is SaveScreen && windowViews().size == 1 }
            idleFrames()
            val saved = (activity.currentScreen as SaveScreen).stateHolder.saveData!!
            val name = File(saved.saveUri.path!!).name
            return saved to Environment.getExternalStorageDirectory().walk().first { it.name == name }
        }

        /** Asserts that [saved] decodes to the picture that [add] made under [name]: its size, and each pixel's colour
         * within a JPEG's error. */
        fun assertSavedPicture(name: String, saved: File) {
            val (picked, got) = listOf(File(app.cacheDir, name), saved).map { BitmapFactory.decodeFile(it.path) }
            assertEquals(picked.width to picked.height, got.width to got.height)
            for (y in 0 until got.height) for (x in 0 until got.width) {
                val (a, b) = picked.getPixel(x, y) to got.getPixel(x, y)
                assertTrue("($x, $y)", listOf(16, 8, 0).all { Math.abs((a shr it and 255) - (b shr it and 255)) <= 8 })
            }
        }

        /** The shown tool bar's play, time and seek bar apart; play tapped by a finger: it turns to pause while the time
         * shown moves on; pause tapped turns it back. */
        fun playThenPause(activity: FragmentActivity) {
            val (play, pause) = activity.getString(R.string.ic_all_play) to activity.getString(R.string.ic_all_pause)
            val time = { shownTexts().firstOrNull { it.matches(Regex("\\d\\d:\\d\\d/\\d\\d:\\d\\d")) } }
            idleFrames { time()?.endsWith("/00:00") == false } // the video's length known: play is enabled
            val start = time()
            // where each is laid out (the seek bar's semantics reach past its ends)
            val parts = listOf(clickableHolding(play)!!, nodeHolding(start!!)!!,
                semanticsNodes().first { SemanticsActions.SetProgress in it.config }).map { it.layoutInfo.coordinates.boundsInWindow() }
            assertApart(parts)
            Slider.tap(activity, play)
            idleFrames { pause in shownTexts() && time() != start }
            Slider.tap(activity, pause)
            idleFrames { play in shownTexts() && pause !in shownTexts() }
        }

        /** No two of [parts] (places in the window) overlap. */
        fun assertApart(parts: List<Rect>) =
            parts.forEachIndexed { i, a -> parts.drop(i + 1).forEach { b -> assertTrue("$a overlaps $b", !a.overlaps(b)) } }

        fun stop(purchaseServer: PurchaseServerStandIn) {
            homeFlags(false)
            System.clearProperty("bv.url.purchase")
            purchaseServer.stop()
            files.clear()
            rows.clear()
        }
    }

    override fun onCreate() = true

    /** What a finger does on the screens' strength slider (an XSeekBar): down at its start, moved to [fraction]. */
    object Slider {
        /** The slider shown. */
        fun bar(activity: FragmentActivity): XSeekBar {
            fun find(v: View): XSeekBar? = v as? XSeekBar ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            return checkNotNull(find(activity.window.decorView)) { "no slider shown" }
        }

        fun drag(activity: FragmentActivity, fraction: Float) {
            val bar = bar(activity)
            val t = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to fraction / 2, MotionEvent.ACTION_UP to fraction).forEach { (action, f) ->
                MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, bar.width * f, bar.height / 2f, 0).also { bar.dispatchTouchEvent(it); it.recycle() }
            }
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Touches the Compose node holding [text] with [action] (a hold-to-compare button reads raw touches), in the
         * topmost window showing it (a dialog's over the activity's); with [idle] false the main looper is left as it
         * is (the paywall's banners never let it idle). */
        fun touch(activity: FragmentActivity, text: String, action: Int, idle: Boolean = true) {
            layOutComposeRoots() // the node where the touch's own layout puts it
            val window = windowViews().lastOrNull { nodeHolding(text, it) != null } ?: activity.window.decorView
            touch(nodeHolding(text, window)!!, window, action, idle)
        }

        /** As above, on [node] in [window] (its root). */
        fun touch(node: SemanticsNode, window: View, action: Int, idle: Boolean = true) {
            val at = node.boundsInWindow.center
            val t = SystemClock.uptimeMillis()
            MotionEvent.obtain(t, t, action, at.x, at.y, 0).also { window.dispatchTouchEvent(it); it.recycle() }
            if (idle) shadowOf(Looper.getMainLooper()).idle()
        }

        /** A finger's tap (down, then up) on the Compose node holding [text]. */
        fun tap(activity: FragmentActivity, text: String, idle: Boolean = true) =
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { touch(activity, text, it, idle) }

        /** A finger's tap on [node] in [window] (its root). */
        fun tap(node: SemanticsNode, window: View, idle: Boolean = true) = layOutComposeRoots().also {
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { touch(node, window, it, idle) } }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.SIZE)).apply {
            // a table's own rows (videos have a duration)
            rows.filter { (id, row) -> (args == null || "$id" == args[0]) && (row[4] as Long > 0) == uri.path!!.contains("video") }.values.forEach(::addRow)
        }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val dir = File(Environment.getExternalStorageDirectory(), values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        val id = files.size + 1L
        val file = File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).also { dir.mkdirs() }
        files[id] = file
        return ContentUris.withAppendedId(uri, id).also { row ->
            shadowOf(context!!.contentResolver).registerOutputStreamSupplier(row) { file.outputStream() }
            shadowOf(context!!.contentResolver).registerInputStreamSupplier(row) { file.inputStream() }
        }
    }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
