/*
 * Tests the material repositories (sticker, music, filter, font, frame and
 * MaterialCenterRepository) against a DuffleServer serving listings and files from a
 * TemporaryFolder. Each material type is a subfolder of that folder. setUp waits for the running
 * app's BillingRepository instances to finish, builds the app's own Duffle client, deletes the
 * test database, then starts the server and points Duffle.baseUrl at it. Each test writes JSON
 * listings, and files where needed, opens its own Room database and loads a repository, usually
 * through nextStart. It then checks stored rows, the update marker, downloaded files or the toast.
 * stop() ends the server and restores the saved base URL.
 */
package com.nordadex.beautyplusvideo.data.repository.template

import androidx.room.Room
import com.nordadex.androidx.arch.core.data.SuspendAction
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferenceKeys
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.kmp.duffle.Duffle
import duffle.server.DuffleServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

/** Materials from the material service stand-in: sticker packs stored in the database and read back, music, filters and
 * fonts listed, then one downloaded on request (JOBS §10.6). */
@RunWith(BvTestRunner::class)
class MaterialRepositoriesTest {
    /**
     * Its root is the server's root; subfolders such as sticker, music, filter, text_font and
     * frame hold each type's listings and files.
     */
    @get:Rule val folder = TemporaryFolder()
    private lateinit var server: DuffleServer
    /**
     * A getter, so each use reads the current application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        // The started app's own repositories load meanwhile; its DuffleApi's client is built now, on the address it
        // started with, so that they never fetch this test's service.
        idleUntil(800) { GlobalContext.get().getAll<SuspendAction>().filterIsInstance<BillingRepository>().all { it.initializedFlow.value } }
        GlobalContext.get().get<DuffleApi>().getDuffle()
        // Deleting the file first means rows from an earlier test never show up in this one.
        context.deleteDatabase(DB)
        server = DuffleServer(folder.root).start()
        // The previous base URL is saved before being replaced, so stop() can restore it for later
        // tests.
        baseUrl = Duffle.baseUrl
        Duffle.baseUrl = server.baseUrl
    }

    private lateinit var baseUrl: String

    @After fun stop() {
        server.stop()
        Duffle.baseUrl = baseUrl
    }

    /** A file of its own: the app the runner starts loads its own repositories into bv_db meanwhile. */
    private fun open() = Room.databaseBuilder(context, BvDatabase::class.java, DB).build()
    private companion object { const val DB = "materials_test_db" }

    /** Starts the repository and waits until it stored the service's update marker (written after its rows). */
    private suspend fun <R : BaseDuffleMaterialRepository> R.loaded(): R = apply {
        // The marker is read before the load starts, so a marker left by an earlier load is not
        // taken as this one's. The loop polls every 25 ms, and withTimeout throws once 20 000 ms
        // pass without a change.
        val before = fetchLocalUpdate()
        onLoadInitialData()
        withTimeout(20_000) { while (fetchLocalUpdate() == before) delay(25) }
    }

    private fun repository(db: BvDatabase) = StickerRepository(db, DuffleApi(), MaterialPreferences(context))

    /** The repository on the app's next start: the list the first start stored in [db] is what it shows. */
    private suspend fun <R : BaseDuffleMaterialRepository> nextStart(
        db: BvDatabase, make: (BvDatabase, DuffleApi, MaterialPreferences) -> R
    ): R {
        // The first instance is loaded and then dropped, leaving its rows and marker in db for the
        // second instance to start from.
        make(db, DuffleApi(), MaterialPreferences(context)).loaded()
        return make(db, DuffleApi(), MaterialPreferences(context)).also { it.onLoadInitialData() }
    }

    @Test
    fun packsFromTheServiceAreStoredAndShownFromTheCacheOnTheNextStart() = runBlocking(Dispatchers.IO) {
        // One tag holding two stickers, so two rows are expected, both carrying the tag's id.
        folder.newFolder("sticker").resolve("animals.json").writeText(
            """{"m_id":"BV_TAG_1","name":"Animals","beautyplusvideo_dynamic_sticker":[{"m_id":"BV_DST_1","name":"Cat"},{"m_id":"BV_DST_2","name":"Dog"}]}"""
        )
        val db = open()
        repository(db).loaded()
        val infos = db.getMediaDao().loadAll().first()
        assertEquals(listOf("BV_TAG_1", "BV_TAG_1"), infos.map { it.groupId })
        val update = MaterialPreferences(context).readPreference(MaterialPreferenceKeys.stickerUpdate)
        assertTrue(!update.isNullOrEmpty())

        // With the server stopped, the second repository can show only what the first stored, and
        // single() needs exactly one tag.
        server.stop()
        val cached = repository(db)
        cached.onLoadInitialData()
        val tags = withTimeout(10_000) { cached.stickerTagFlow.first() }
        assertEquals(listOf("Cat", "Dog"), tags.single().materialList.map { it.name })
        db.close()
    }

    @Test
    fun serviceDownLeavesTheListEmptyAndTheUpdateMarkerAsItWas() = runBlocking(Dispatchers.IO) {
        // Read before anything runs, so it may be null, and equality at the end shows that the
        // failed fetch left it as it was.
        val marker = MaterialPreferences(context).readPreference(MaterialPreferenceKeys.stickerUpdate)
        server.stop()
        val db = open()
        val repository = repository(db)
        repository.onLoadInitialData()
        assertEquals(emptyList<Any>(), withTimeout(10_000) { repository.materialFlow.first() })
        assertEquals(emptyList<Any>(), db.getDuffleFileDao().loadAll().first())
        assertEquals(marker, MaterialPreferences(context).readPreference(MaterialPreferenceKeys.stickerUpdate))
        db.close()
    }

    @Test
    fun aListedTrackIsDownloadedOnRequestAndMarkedDownloaded() = runBlocking(Dispatchers.IO) {
        val dir = folder.newFolder("music")
        // 2048 bytes counting 0..255 over and over, matching the listing's file_size and the
        // length checked after download.
        dir.resolve("calm.mp3").writeBytes(ByteArray(2048) { it.toByte() })
        dir.resolve("calm.json").writeText(
            """{"m_id":"BV_TAG_9","name":"Calm","beautyplusvideo_music":[{"m_id":"BV_MUS_1","name":"Rain",""" +
                """"file":{"m_id":"BV_MUS_1","url":"${server.baseUrl}/files/music/calm.mp3","file_size":2048}}]}"""
        )
        val db = open()
        val repository = nextStart(db, ::MusicRepository)

        // "VC" ids are looked up under the app's "BV" prefix.
        val info = repository.getMusicInfoEntity("VC_MUS_1")!!
        assertEquals("Rain", info.name)
        repository.requestOneMusic("BV_MUS_1")
        // Filtering successFlow by mId waits for this track's completion event, not for any other
        // download.
        val done = withTimeout(10_000) { repository.downloadNotifier.successFlow.filter { it.mId == "BV_MUS_1" }.first() }
        assertTrue(done.isDownloaded)
        assertEquals(2048L, java.io.File(getFileName(done)).length())
        // A single row is expected in getPopupConfigDao, with downloadState 1.
        assertEquals(listOf(1), db.getPopupConfigDao().loadAll().first().map { it.downloadState })
        db.close()
    }

    @Test
    fun aSecondTrackDownloadKeepsTheFirstTracksFile() = runBlocking(Dispatchers.IO) {
        val dir = folder.newFolder("music")
        dir.resolve("calm.mp3").writeBytes(ByteArray(2048) { it.toByte() })
        dir.resolve("calm.json").writeText(
            """{"m_id":"BV_TAG_9","name":"Calm","beautyplusvideo_music":[""" +
                """{"m_id":"BV_MUS_1","name":"Rain","file":{"m_id":"BV_MUS_1","url":"${server.baseUrl}/files/music/calm.mp3","file_size":2048}},""" +
                """{"m_id":"BV_MUS_2","name":"Wind","file":{"m_id":"BV_MUS_2","url":"${server.baseUrl}/files/music/calm.mp3","file_size":2048}}]}"""
        )
        val db = open()
        val repository = nextStart(db, ::MusicRepository)

        repository.requestOneMusic("BV_MUS_1")
        val first = withTimeout(10_000) { repository.downloadNotifier.successFlow.filter { it.mId == "BV_MUS_1" }.first() }
        repository.requestOneMusic("BV_MUS_2")
        val second = withTimeout(10_000) { repository.downloadNotifier.successFlow.filter { it.mId == "BV_MUS_2" }.first() }
        assertEquals(2048L, java.io.File(getFileName(second)).length())
        assertEquals(2048L, java.io.File(getFileName(first)).length())
        db.close()
    }

    @Test
    fun aFilterZipIsUnpackedIntoItsFolderAndTheArchiveRemoved() = runBlocking(Dispatchers.IO) {
        val dir = folder.newFolder("filter")
        // An archive with one entry, config.json, holding "{}".
        java.util.zip.ZipOutputStream(dir.resolve("warm.zip").outputStream()).use { zip ->
            zip.putNextEntry(java.util.zip.ZipEntry("config.json"))
            zip.write("{}".toByteArray())
            zip.closeEntry()
        }
        dir.resolve("warm.json").writeText(
            """{"m_id":"BV_TAG_5","name":"Warm","beautyplusvideo_filter":[{"m_id":"BV_FLT_1","name":"Sun",""" +
                """"file":{"m_id":"BV_FLT_1","url":"${server.baseUrl}/files/filter/warm.zip","file_size":1}}]}"""
        )
        val db = open()
        val repository = nextStart(db, ::FilterRepository)

        repository.requestOneFilter("BV_FLT_1")
        val done = withTimeout(10_000) { repository.downloadNotifier.successFlow.filter { it.mId == "BV_FLT_1" }.first() }
        val unpacked = java.io.File(com.nordadex.beautyplusvideo.utils.PathUtils.getCommonCachePath("group_filter", getFileName(done, false), false))
        // Listing exactly config.json shows the folder holds only the unpacked entry and no
        // archive.
        assertEquals(listOf("config.json"), unpacked.list()!!.toList())
        assertEquals(listOf(1), db.getImageDao().loadAll().first().map { it.downloadState })
        db.close()
    }

    @Test
    fun aListedFontIsDownloadedToTheFontCacheOnRequest() = runBlocking(Dispatchers.IO) {
        val dir = folder.newFolder("text_font")
        dir.resolve("serif.ttf").writeBytes(ByteArray(512) { it.toByte() })
        dir.resolve("serif.json").writeText("""{"m_id":"BV_FON_7","name":"Serif"}""")
        val db = open()
        val repository = nextStart(db, ::TextFontRepository)

        // The repository asks for a network that reaches the internet before it downloads.
        val cm = context.getSystemService(android.net.ConnectivityManager::class.java)!!
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        repository.requestOneFont("BV_FON_7")
        // getFont is read right after requestOneFont, with no wait on a notifier, and looked up
        // with the VC form of the id.
        val font = repository.getFont("VC_FON_7")!!
        assertEquals(1, font.downloadState)
        // The file lands where the editor reads a font from (AppLogHelper.textFontPath).
        assertEquals(512L, java.io.File(androidx.compose.runtime.AppLogHelper.textFontPath(font)).length())
        assertEquals(listOf(1), db.getFilterTagDao().loadAll().first().map { it.downloadState })
        db.close()
    }

    @Test
    fun anOfflineFontRequestShowsTheConnectFailedToastFromTheIoThread() {
        // The request runs on an IO thread; its toast is posted to the main looper and shows only
        // after the idle below, once runBlocking has returned.
        runBlocking(Dispatchers.IO) {
            val dir = folder.newFolder("text_font")
            dir.resolve("serif.ttf").writeBytes(ByteArray(16))
            dir.resolve("serif.json").writeText("""{"m_id":"BV_FON_8","name":"Serif"}""")
            val db = open()
            val repository = nextStart(db, ::TextFontRepository)
            // No network reaching the internet: the request stops at the toast, posted to the main thread.
            repository.requestOneFont("BV_FON_8")
            db.close()
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(context.getString(com.nordadex.beautyplusvideo.R.string.copy_connect_failed),
            org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTemplatesFrameAndFontArePreparedAndCollectedFromItsPages() = runBlocking(Dispatchers.IO) {
        val frames = folder.newFolder("frame")
        java.util.zip.ZipOutputStream(frames.resolve("gold.zip").outputStream()).use { zip ->
            zip.putNextEntry(java.util.zip.ZipEntry("config.json"))
            zip.write("{}".toByteArray())
            zip.closeEntry()
        }
        frames.resolve("gold.json").writeText("""{"m_id":"BV_FRM_1","name":"Gold"}""")
        val fonts = folder.newFolder("text_font")
        fonts.resolve("serif.ttf").writeBytes(ByteArray(64))
        fonts.resolve("serif.json").writeText("""{"m_id":"BV_FON_8","name":"Serif"}""")
        val db = open()
        val prefs = MaterialPreferences(context)
        // One start shows the list cached before it (the service's answer is stored for the next): frames and fonts on their second start.
        FrameRepository(db, DuffleApi(), prefs).loaded()
        TextFontRepository(db, DuffleApi(), prefs).loaded()
        val center = MaterialCenterRepository(BackgroundRepository(db, DuffleApi(), prefs), FilterRepository(db, DuffleApi(), prefs),
            FrameRepository(db, DuffleApi(), prefs), MaterialAnimationRepository(db, DuffleApi(), prefs), StickerRepository(db, DuffleApi(), prefs),
            TextAnimationRepository(db, DuffleApi(), prefs), TextFontRepository(db, DuffleApi(), prefs), TextTemplateTagRepository(db, DuffleApi(), prefs),
            com.nordadex.beautyplusvideo.data.repository.makeup.MakeupRepository(db, prefs, DuffleApi()), MusicRepository(db, DuffleApi(), prefs))
        // These are new instances inside the center; starting them shows the lists that the two
        // loads above stored.
        center.frameRepository.onLoadInitialData()
        center.textFontRepository.onLoadInitialData()
        // Both lists must be non-empty before the template is prepared, or its ids could not be
        // found.
        withTimeout(10_000) { center.frameRepository.frames.first { it.isNotEmpty() }; center.textFontRepository.textFontData.first { it.isNotEmpty() } }
        // Gives the active network the internet capability, as in the font test, so the downloads
        // below go ahead.
        val cm = context.getSystemService(android.net.ConnectivityManager::class.java)!!
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)

        // A template as the home screen reads it (FormulaDetailTypeToken).
        val formula = com.nordadex.beautyplusvideo.utils.GsonUtils.fromJsonNoException<com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaDetailBean>(
            """{"id":"F1","pages":[{"placement":[{"borderId":"BV_FRM_1","medias":[]}],"texts":[{"textLayers":[{"fontId":"BV_FON_8"}]}]}]}""",
            FormulaDetailTypeToken().type)!!
        // Preparing must download and unpack the frame and download the font within 20 000 ms.
        withTimeout(20_000) { center.prepareFormulaSource(formula) }

        val frame = center.frameRepository.getFrameEntity("BV_FRM_1")!!
        assertEquals(1, frame.downloadState)
        assertEquals(listOf("config.json"), java.io.File(com.nordadex.beautyplusvideo.utils.PathUtils.getCommonCachePath("group_frame", getFileName(frame, false), false)).list()!!.toList())
        assertEquals(1, center.textFontRepository.getFont("BV_FON_8")!!.downloadState)
        // Preparing also sets isPreset on the template's own text layer object.
        assertEquals(true, formula.pages!![0].texts!![0].textLayers[0].isPreset)
        // Collecting yields the frame, then the font, in that order.
        assertEquals(listOf("BV_FRM_1", "BV_FON_8"), withTimeout(10_000) { center.collectEntityFromFormula(formula) }.map { it.mId })
        db.close()
    }
}
