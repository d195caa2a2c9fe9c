package com.nordadex.beautyplusvideo.data.repository.template

import androidx.room.Room
import app.config.ClassificationConfig
import app.config.ConfigModule
import app.config.EnhanceConfig
import app.config.FirebaseConfig
import app.config.InpaintingConfig
import app.config.RemoveBgConfig
import app.config.RemoveWatermarkConfig
import app.config.S3Config
import com.nordadex.androidx.arch.core.App
import com.nordadex.androidx.arch.core.http.HttpModule
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.data.database.BvDatabase
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferenceKeys
import com.nordadex.beautyplusvideo.data.datasource.preferences.MaterialPreferences
import com.nordadex.kmp.duffle.Duffle
import duffle.server.DuffleServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.joinAll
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
import org.robolectric.RuntimeEnvironment

/** Materials from the material service stand-in: sticker packs stored in the database and read back, music, filters and
 * fonts listed, then one downloaded on request (JOBS §10.6). */
@RunWith(BvTestRunner::class)
class MaterialRepositoriesTest {
    @get:Rule val folder = TemporaryFolder()
    private lateinit var server: DuffleServer
    private val context get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        val service = { EnhanceConfig.ImageConfig("", "", "", "") }
        App.context = context
        App.modules = mapOf(ConfigModule::class.java to ConfigModule(false,
            EnhanceConfig(service(), EnhanceConfig.VideoConfig("", "", "", "")),
            RemoveWatermarkConfig(RemoveWatermarkConfig.ImageConfig("", "", "", ""), RemoveWatermarkConfig.VideoConfig("", "", "", "")),
            ClassificationConfig(ClassificationConfig.ImageClassificationConfig("", "", "")),
            InpaintingConfig(InpaintingConfig.ImageConfig("", "", "", "", "")),
            FirebaseConfig(FirebaseConfig.StorageConfig("")), S3Config(S3Config.StorageConfig("", "", "")),
            RemoveBgConfig(RemoveBgConfig.VideoConfig("", "", "", ""))),
            HttpModule::class.java to HttpModule())
        context.deleteDatabase(DB)
        earlier = scopeJob.children.toSet()
        server = DuffleServer(folder.root).start()
        Duffle.baseUrl = server.baseUrl
    }

    @After fun stop() = server.stop()

    /** A file of its own: the app the runner starts loads its own repositories into bv_db meanwhile. */
    private fun open() = Room.databaseBuilder(context, BvDatabase::class.java, DB).build()
    private companion object { const val DB = "materials_test_db" }

    private val scopeJob get() = App.scope.coroutineContext[Job]!!
    private lateinit var earlier: Set<Job>

    /** The repositories load on App.scope: waits for what they started (not what earlier tests left running). */
    private suspend fun settle() = scopeJob.children.filter { it !in earlier }.toList().joinAll()

    private fun repository(db: BvDatabase) = StickerRepository(db, DuffleApi(), MaterialPreferences(context))

    /** The repository on the app's next start: the list the first start stored in [db] is what it shows. */
    private suspend fun <R : BaseDuffleMaterialRepository> nextStart(
        db: BvDatabase, make: (BvDatabase, DuffleApi, MaterialPreferences) -> R
    ): R {
        make(db, DuffleApi(), MaterialPreferences(context)).onLoadInitialData()
        settle()
        return make(db, DuffleApi(), MaterialPreferences(context)).also { it.onLoadInitialData(); settle() }
    }

    @Test
    fun packsFromTheServiceAreStoredAndShownFromTheCacheOnTheNextStart() = runBlocking(Dispatchers.IO) {
        folder.newFolder("sticker").resolve("animals.json").writeText(
            """{"m_id":"BV_TAG_1","name":"Animals","beautyplusvideo_dynamic_sticker":[{"m_id":"BV_DST_1","name":"Cat"},{"m_id":"BV_DST_2","name":"Dog"}]}"""
        )
        val db = open()
        repository(db).onLoadInitialData()
        settle()
        val infos = db.getMediaDao().loadAll().first()
        assertEquals(listOf("BV_TAG_1", "BV_TAG_1"), infos.map { it.groupId })
        val update = MaterialPreferences(context).readPreference(MaterialPreferenceKeys.stickerUpdate)
        assertTrue(!update.isNullOrEmpty())

        server.stop()
        val cached = repository(db)
        cached.onLoadInitialData()
        val tags = withTimeout(10_000) { cached.stickerTagFlow.first() }
        assertEquals(listOf("Cat", "Dog"), tags.single().materialList.map { it.name })
        db.close()
    }

    @Test
    fun serviceDownLeavesTheListEmptyAndTheUpdateMarkerAsItWas() = runBlocking(Dispatchers.IO) {
        val marker = MaterialPreferences(context).readPreference(MaterialPreferenceKeys.stickerUpdate)
        server.stop()
        val db = open()
        val repository = repository(db)
        repository.onLoadInitialData()
        settle()
        assertEquals(emptyList<Any>(), repository.materialFlow.first())
        assertEquals(emptyList<Any>(), db.getDuffleFileDao().loadAll().first())
        assertEquals(marker, MaterialPreferences(context).readPreference(MaterialPreferenceKeys.stickerUpdate))
        db.close()
    }

    @Test
    fun aListedTrackIsDownloadedOnRequestAndMarkedDownloaded() = runBlocking(Dispatchers.IO) {
        val dir = folder.newFolder("music")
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
        val done = withTimeout(10_000) { repository.downloadNotifier.successFlow.filter { it.mId == "BV_MUS_1" }.first() }
        assertTrue(done.isDownloaded)
        assertEquals(2048L, java.io.File(getFileName(done)).length())
        assertEquals(listOf(1), db.getPopupConfigDao().loadAll().first().map { it.downloadState })
        db.close()
    }

    @Test
    fun aFilterZipIsUnpackedIntoItsFolderAndTheArchiveRemoved() = runBlocking(Dispatchers.IO) {
        val dir = folder.newFolder("filter")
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
        val font = repository.getFont("VC_FON_7")!!
        assertEquals(1, font.downloadState)
        // The file lands where the editor reads a font from (d2_2.e: the text-font cache group).
        assertEquals(512L, java.io.File(androidx.compose.runtime.d2_2.e(font)).length())
        assertEquals(listOf(1), db.getFilterTagDao().loadAll().first().map { it.downloadState })
        db.close()
    }

    @Test
    fun anOfflineFontRequestShowsTheConnectFailedToastFromTheIoThread() {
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
}
