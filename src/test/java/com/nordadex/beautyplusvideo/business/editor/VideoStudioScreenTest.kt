package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import com.nordadex.beautyplusvideo.data.datasource.preferences.BillingPreferences2
import androidx.datastore.preferences.core.edit
import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import app.ar.effect.MTARTextEffect
import app.billing.PurchaseServerStandIn
import com.nordadex.androidx.data.preferences.setValue
import com.nordadex.beautyplusvideo.BvTestRunner
import com.nordadex.beautyplusvideo.R
import com.nordadex.beautyplusvideo.business.Gallery
import com.nordadex.beautyplusvideo.business.album.MediaRows
import com.nordadex.beautyplusvideo.business.home.HomeScreen
import com.nordadex.beautyplusvideo.business.subscription.SubscriptionDialog
import com.nordadex.beautyplusvideo.clickText
import com.nordadex.beautyplusvideo.currentScreen
import com.nordadex.beautyplusvideo.data.database.entity.formula.FormulaTagEntity
import com.nordadex.beautyplusvideo.data.datasource.preferences.SettingsPreferences2
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import com.nordadex.beautyplusvideo.data.repository.WorkRepository
import com.nordadex.beautyplusvideo.data.repository.template.FormulaRepository
import com.nordadex.beautyplusvideo.data.repository.template.StickerRepository
import com.nordadex.beautyplusvideo.data.repository.template.TextFontRepository
import com.nordadex.beautyplusvideo.idleUntil
import com.nordadex.beautyplusvideo.idleFrames
import com.nordadex.beautyplusvideo.navController
import com.nordadex.beautyplusvideo.nodeHolding
import com.nordadex.beautyplusvideo.semanticsNodes
import com.nordadex.beautyplusvideo.layOutComposeRoots
import com.nordadex.beautyplusvideo.shownTexts
import com.nordadex.beautyplusvideo.stepUntil
import com.nordadex.beautyplusvideo.utils.GsonUtils
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.beautyplusvideo.utils.toStringId
import com.nordadex.kmp.duffle.Duffle
import com.nordadex.beautyplusvideo.data.datasource.api.duffle.DuffleApi
import com.renvozo.mvar.MTARLabelTrack
import duffle.server.DuffleServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The video studio opened from Home with a story template from the material stand-in, and its jobs (JOBS §11). The
 * engine stand-in draws nothing and reports no touches or finished seeks: [engine] reports them as the
 * native engine does.
 */
@RunWith(BvTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoStudioScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val purchaseServer = PurchaseServerStandIn()
    private val settings get() = GlobalContext.get().get<SettingsRepository>().settingsPreferences.dataStore
    private lateinit var controller: ActivityController<FragmentActivity>
    private val activity get() = controller.get()
    private lateinit var screen: VideoStudioScreen
    private val studio get() = screen.studioStateHolder
    private val page get() = studio.works!!.pages!!.first()
    private val engine get() = studio.garsaRioHelper.listener!!

    companion object {
        private val root: File = Files.createTempDirectory("duffle").toFile()
        private lateinit var server: DuffleServer
        private lateinit var appsServer: String

        private const val PLACEMENT = """"placement":[{"width":540,"height":960,"centerX":0.5,"centerY":0.5,"scaleX":1,""" +
            """"scaleY":1,"duration":3000,"startPosition":0,"layerIndex":1,"medias":[]}]"""

        /** The material service: two templates (one using a paid sticker), a sticker pack, a font and Home's template
         * list (tags "Hot picks": BV_FOR_1, BV_FOR_2 Pro and BV_FOR_3; "New arrivals": BV_FOR_4; "Classics": BV_FOR_5). */
        @BeforeClass @JvmStatic fun serve() {
            // The app's material client keeps the address it was built with (a sandbox's earlier start): serve there.
            // (Its own field; Kotlin names it baseUrl$1 beside the companion's static baseUrl, the address of the next build.)
            val built = GlobalContext.getOrNull()?.get<DuffleApi>()?.getDuffle()?.let { duffle ->
                Duffle::class.java.declaredFields.single { it.name.startsWith("baseUrl") && !java.lang.reflect.Modifier.isStatic(it.modifiers) }.apply { isAccessible = true }.get(duffle) as String
            }
            server = DuffleServer(root).start(built?.let { java.net.URI(it).port } ?: 0)
            File(root, "formula").mkdirs()
            File(root, "formula/free.txt").writeText(template("""[]"""))
            File(root, "formula/paid.txt").writeText(template("""[{"id":"BV_STK_2","duration":3000,"centerX":540,"centerY":960}]"""))
            File(root, "sticker").mkdirs()
            ZipOutputStream(File(root, "sticker/cat.zip").outputStream()).use { it.putNextEntry(ZipEntry("ar/configuration.plist")) }
            File(root, "sticker/animals.json").writeText("""{"m_id":"BV_TAG_1","name":"Animals","beautyplusvideo_dynamic_sticker":[""" +
                """{"m_id":"BV_STK_1","name":"Cat","file":{"m_id":"BV_STK_1","url":"${server.baseUrl}/files/sticker/cat.zip","file_size":1}},""" +
                """{"m_id":"BV_STK_2","name":"Crown","paid_type":1,"file":{"m_id":"BV_STK_2","url":"${server.baseUrl}/files/sticker/cat.zip","file_size":1}}]}""")
            File(root, "text_font").mkdirs()
            File(root, "text_font/serif.ttf").writeBytes(ByteArray(512) { it.toByte() })
            File(root, "text_font/serif.json").writeText("""{"m_id":"BV_FON_7","name":"Serif"}""")
            File(root, "story_template").mkdirs()
            listOf("Hot picks" to listOf(1, 2, 3), "New arrivals" to listOf(4), "Classics" to listOf(5)).forEachIndexed { i, (name, stories) ->
                File(root, "story_template/$i.json").writeText("""{"m_id":"BV_TAG_$i","name":"$name","beautyplusvideo_story_template":[""" +
                    stories.joinToString(",") { story(it, paid = it == 2) } + "]}")
            }
            appsServer = Duffle.baseUrl
            Duffle.baseUrl = server.baseUrl
        }

        /** A 9:16 story template with an icon, opening the free template's file. */
        private fun story(n: Int, paid: Boolean) = """{"m_id":"BV_FOR_$n","name":"Story $n","img_ratio":"9:16",""" +
            (if (paid) """"paid_type":1,""" else "") + """"icon":"${server.baseUrl}/files/formula/icon.png",""" +
            """"file":{"m_id":"BV_FOR_$n","url":"${server.baseUrl}/files/formula/free.txt","file_size":1}}"""

        private fun template(stickers: String) = """{"id":"F1","framing":{"proportion":0,"width":1080,"height":1920},""" +
            """"pages":[{"duration":3000,$PLACEMENT,"stickers":$stickers,"texts":[]}]}"""

        @AfterClass @JvmStatic fun stop() {
            // Home's lists are the sandbox's: the templates left there would show in later classes, their icons unreachable
            File(root, "story_template").deleteRecursively()
            GlobalContext.get().get<FormulaRepository>().run { runBlocking(Dispatchers.IO) {
                formulaTagDao.deleteAll(formulaTagDao.loadAll().first())
                formulaInfoDao.deleteAll(formulaInfoDao.loadAll().first())
                onLoadInitialData()
            } }
            Duffle.baseUrl = appsServer
            server.stop()
        }
    }

    @Before fun setUp() {
        purchaseServer.start()
        System.setProperty("bv.url.purchase", purchaseServer.baseUrl())
    }

    @After fun tearDown() {
        runBlocking {
            settings.setValue(SettingsPreferences2.shouldShowOnboarding, true)
            // a test's subscription and share offer end with it
            with(GlobalContext.get().get<BillingRepository>().billingPreferences) {
                setSubExpireTimeMs(0L)
                dataStore.edit { it.remove(BillingPreferences2.shareToExportDialogShowed) }
            }
        }
        Gallery.stop(purchaseServer)
    }

    /** The app on its next start (past onboarding and the bootstrap's dialogs, so Home is uncovered), with the material
     * lists its first start stored. */
    private fun startApp() {
        File(root, "formula/icon.png").outputStream().use { Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        Robolectric.buildActivity(cls, intent).setup()
        val stickers = GlobalContext.get().get<StickerRepository>()
        val fonts = GlobalContext.get().get<TextFontRepository>()
        val formulas = GlobalContext.get().get<FormulaRepository>()
        // The sandbox's first start may have been another test's, on another material server: load from this one.
        runBlocking {
            stickers.onLoadInitialData()
            fonts.onLoadInitialData()
            formulas.onLoadInitialData()
        }
        idleUntil { runBlocking { stickers.stickerInfoDao.loadAll().first().size == 2 && fonts.fetchLocalUpdate() != null &&
            formulas.formulaInfoDao.loadAll().first().any { it.mId == "BV_FOR_2" } } }
        runBlocking {
            settings.setValue(SettingsPreferences2.shouldShowOnboarding, false)
            settings.setValue(SettingsPreferences2.showAgreementDialogOnBootstrap, false)
            settings.setValue(SettingsPreferences2.showPermissionRationalesDialogOnBootstrap, false)
            // The lists a load hands the screens are the stored ones it finds: load again now that they are stored.
            stickers.onLoadInitialData()
            fonts.onLoadInitialData()
            formulas.onLoadInitialData()
            GlobalContext.get().get<WorkRepository>().onLoadInitialData()
        }
        idleUntil { File(PathUtils.getDefaultTextTemplateConfigPath()).exists() && runBlocking { formulas.formulaInfoFlow.first().any { it.mId == "BV_FOR_2" } } }
        controller = Robolectric.buildActivity(cls, intent).setup()
        idleUntil { activity.currentScreen is HomeScreen && runBlocking { fonts.textFontData.first().isNotEmpty() } }
    }

    /** A template tapped on Home, downloaded (on a network that reaches the internet) and opened in the studio. */
    private fun open(name: String, id: String = "BV_FOR_1") {
        online()
        val template = GsonUtils.fromJsonNoException<FormulaTagEntity.FormulaInfoEntity>(
            """{"m_id":"$id","name":"Story","file":{"m_id":"$id","url":"${server.baseUrl}/files/formula/$name.txt","file_size":1}}""",
            FormulaTagEntity.FormulaInfoEntity::class.java)!!
        (activity.currentScreen as HomeScreen).homeScreenStateHolder.onFormulaClickListener(template)
        studioOpened()
    }

    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    private fun studioOpened() {
        idleUntil(800) { (activity.currentScreen as? VideoStudioScreen)?.studioStateHolder?.workPrepared?.value == true }
        screen = activity.currentScreen as VideoStudioScreen
        frames(5)
    }

    /**
     * Compose frames, each measured and laid out (the editor's panels are sized by Compose layout). Every Compose root
     * is laid out, the panels' pages nested in the studio's too, outer first: a nested root whose content changes at
     * an unchanged size only invalidates itself and lays out in its draw, which Robolectric never runs.
     */
    private fun frames(n: Int = 1) = repeat(n) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        layOutComposeRoots()
    }

    /** The editor page shown in the panel under [tag], once laid out. */
    private fun panel(tag: String): View {
        idleFrames { (screen.childFragmentManager.findFragmentByTag(tag)?.view?.height ?: 0) > 0 }
        frames(5)
        return screen.childFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    private fun clickables(view: View): List<SemanticsNode> =
        semanticsNodes(view).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }

    /** A finger's tap on [node] where it shows. */
    private fun tap(node: SemanticsNode) = Gallery.Slider.tap(node, activity.window.decorView, idle = false)

    /** A finger on the window: down at the first place, moved through the others, held still, then up at the last; the
     * looper is left to the caller (a paywall's banners never let it rest). */
    private fun finger(at: List<Offset>) {
        val t = SystemClock.uptimeMillis()
        (at + at.last()).forEachIndexed { i, p ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == at.size) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            MotionEvent.obtain(t, t + i * 20L + (if (i == at.size) 200 else 0), action, p.x, p.y, 0)
                .also { activity.window.decorView.dispatchTouchEvent(it); it.recycle() }
        }
    }

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        frames(5)
    }

    @Test
    fun aTemplateTappedOnHomeIsDownloadedAndTheStudioBuildsItsTimeline() {
        startApp()
        open("free")
        assertEquals("BV_FOR_1", studio.workFormulaDetailBean!!.id)
        assertEquals(3000L, studio.workDuration.value)
        // the page's media slot holds the template's placeholder picture until a clip replaces it
        assertEquals(PathUtils.getWorkPlaceholderPath(false), page.placement!!.first().medias.single().speedMediaClip!!.path)
    }

    @Test
    fun homeShowsEachTagsNameOverItsTemplatesAndOneTappedOpensInTheStudio() {
        startApp()
        online()
        // frames, not idling: a card fades its icon in
        idleUntil(idleMain = false) { frames(); "New arrivals" in shownTexts() }
        val (hot, arrivals) = listOf("Hot picks", "New arrivals").map { nodeHolding(it)!!.boundsInWindow }
        val cards = { top: Float, bottom: Float -> semanticsNodes().filter { SemanticsActions.OnClick in it.config && it.layoutInfo.isPlaced &&
            it.boundsInWindow.top > top && it.boundsInWindow.bottom < bottom }.distinctBy { it.boundsInWindow }.sortedBy { it.boundsInWindow.left } }
        val hotCards = cards(hot.bottom, arrivals.top)
        assertEquals(3, hotCards.size)
        assertEquals(1, cards(arrivals.bottom, Float.MAX_VALUE).size)
        // each card the row's unit width ((360 - 40) / 2.54 dp) at its ratio, 9:16
        val density = app.resources.displayMetrics.density
        val card = hotCards[1].boundsInWindow
        assertEquals(320 / 2.54f, card.width / density, 1f)
        assertEquals(16 / 9f, card.height / card.width, 0.02f)
        tap(hotCards[1])
        studioOpened()
        assertEquals("BV_FOR_2", studio.workFormulaDetailBean!!.id)
    }

    @Test
    @Config(qualifiers = "+xxhdpi")
    fun pastHomesMenuTheNavigationsItemsAreAsWideInDpAtDensityThreeAndOpenTheirFeatures() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        startApp()
        val density = app.resources.displayMetrics.density
        assertEquals(3f, density)
        // a finger's drags up Home's list (three rows of templates) until the navigation shows over it
        val more = app.getString(R.string.ic_homepage_more)
        val (w, h) = activity.window.decorView.let { it.width / 2f to it.height.toFloat() }
        repeat(5) { if (nodeHolding(more) == null) { finger(listOf(0.8f, 0.6f, 0.4f, 0.2f).map { Offset(w, h * it) }); frames(5) } }
        val below = nodeHolding(more)!!.boundsInWindow.top
        val names = (activity.currentScreen as HomeScreen).homeScreenStateHolder.validHomeFeatureList.value.map { app.getString(it.key.toStringId()) }
        fun SemanticsNode.holdsName(): Boolean = config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text in names } || children.any { it.holdsName() }
        val items = semanticsNodes().filter { SemanticsActions.OnClick in it.config && it.layoutInfo.isPlaced && it.boundsInWindow.top >= 0 && it.boundsInWindow.bottom <= below && it.holdsName() }
        // on a 360dp wide row, each item wholly shown is 360 / 4.6 dp wide
        val whole = items.filter { it.boundsInWindow.left >= 0 && it.boundsInWindow.right < 2 * w }
        assertTrue(whole.isNotEmpty())
        whole.forEach { assertEquals(360 / 4.6f, it.boundsInWindow.width / density, 0.5f) }
        tap(items.first())
        idleFrames { activity.navController.currentDestination?.route?.startsWith("home") == false }
    }

    @Test
    fun theTimelinePlaysFromItsCoverAndPausingSeeksBackToTheStart() {
        startApp()
        open("free")
        // the first seek (to the start) ends: its frame becomes the page's cover, and the timeline plays
        engine.onSeekComplete()
        idleFrames { studio.thumbnail.value != null && studio.garsaRioHelper.isPlaying() }
        val cover = studio.thumbnail.value!!
        assertEquals(160, cover.width)
        frames(25)
        assertTrue(studio.garsaRioHelper.player!!.getCurrentPosition2() > 0)

        clickText("‖")
        assertFalse(studio.garsaRioHelper.isPlaying())
        frames(5)
        assertEquals(0L, studio.garsaRioHelper.player!!.getCurrentPosition2())
        assertTrue("▶" in shownTexts())
        engine.onSeekComplete()
        idleFrames { studio.thumbnail.value != cover }
    }

    @Test
    fun aClipReplacesTheMediaOfASlotAndTheFreeTemplateExportsItForSharing() {
        // the clip's bytes are a picture that MediaStore hands out, as the gallery's test videos are: the album's
        // thumbnail load reads it (a clip no decoder reads leaves its cell's loading placeholder fading for ever, and
        // no idling of the looper ends)
        val clip = File(app.cacheDir, "clip.mp4").apply {
            outputStream().use { Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(app.contentResolver).registerInputStreamSupplier(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 7)) { clip.inputStream() }
        mapOf(MediaMetadataRetriever.METADATA_KEY_DURATION to "2000", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "720",
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "1280").forEach { (k, v) -> ShadowMediaMetadataRetriever.addMetadata(clip.path, k, v) }
        MediaRows.images = listOf()
        MediaRows.videos = listOf(MediaRows.Row(7, clip.path, 2000))
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        startApp()
        open("free")

        // a tap on the empty slot opens the album panel; the clip picked there fills the slot
        val slot = page.placement!!.first()
        engine.onMessage(slot.effect!!.trackId, "PLACEHOLDER", 8, 0)
        val album = panel("media")
        idleFrames { clickables(album).size == 4 }
        click(clickables(album).last())
        idleFrames { slot.medias.single().speedMediaClip!!.path == clip.path }
        assertTrue(studio.garsaRioHelper.mediaEditor!!.findEffectById(slot.medias.single().pipEffect!!.trackId) != null)
        clickText(app.getString(com.nordadex.beautyplusvideo.R.string.ic_ig_edit_confirm), album)
        idleFrames { screen.pageStateHolder.selectTab.value == null }

        // the export lands in the gallery and the share panel offers it
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        clickText("Save")
        runCatching { idleFrames { screen.pageStateHolder.selectTab.value == EditorTab.shareTab } }.onFailure {
            throw AssertionError("no share tab after Save: saving ${studio.isSaving} (helper ${studio.garsaRioHelper.isSaving()}), " +
                "exported ${studio.exportedEvent.value}, player ${studio.garsaRioHelper.mediaEditor?.project?.statusController?.mediaStatus}, " +
                "route ${activity.navController.currentDestination?.route}, shown ${shownTexts()}")
        }
        val saved = File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles()!!.single()
        assertArrayEquals(clip.readBytes(), saved.readBytes())
        clickText(app.getString(com.nordadex.beautyplusvideo.R.string.copy_instagram), panel("share"))
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aStickerPickedFromThePanelIsPlacedMovedAndDeleted() {
        startApp()
        open("free")
        clickText("Stickers")
        val stickers = panel("sticker")
        // the pack's first sticker (Cat), downloaded from the service
        click(clickables(stickers).filter { it.config.getOrNull(SemanticsProperties.Text) == null }[1])
        idleFrames { page.stickers!!.isNotEmpty() }
        val sticker = page.stickers!!.single()
        assertEquals("BV_STK_1", sticker.stickerInfoEntity!!.mId)
        assertTrue(studio.garsaRioHelper.arEditor!!.findEffect(sticker.effectID!!) != null)
        clickText(app.getString(com.nordadex.beautyplusvideo.R.string.ic_ig_edit_confirm), stickers)
        idleFrames { screen.pageStateHolder.selectTab.value == null }

        // tapped and dragged on the canvas: the page keeps where it was put
        engine.onMessage(sticker.effectID!!, "STICKER", 8, 0)
        frames(5)
        sticker.effect!!.setCenter(100f, 200f)
        engine.onMessage(sticker.effectID!!, "STICKER", 10, 0)
        engine.onMessage(sticker.effectID!!, "STICKER", 22, 0)
        assertEquals(100f to 200f, sticker.centerX to sticker.centerY)

        // the selected sticker's delete corner (the first icon drawn on its border)
        val effectId = sticker.effectID!!
        click(clickables(screen.requireView()).first { it.config.getOrNull(SemanticsProperties.Text) == null && it.boundsInWindow.width == 32f })
        assertTrue(page.stickers!!.isEmpty())
        assertEquals(null, studio.garsaRioHelper.arEditor!!.findEffect(effectId))
    }

    @Test
    fun aTextIsTypedAndItsColourFontSizeAndStyleChange() {
        startApp()
        open("free")
        clickText("Text")
        val input = panel("textInput")
        semanticsNodes(input).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Hello"))
        clickText("Done", input)
        frames(5)
        idleFrames { page.texts!!.isNotEmpty() }
        val text = page.texts!!.single()
        val layer = text.textLayers!!.single()
        val track = (text.effect as MTARTextEffect).track as MTARLabelTrack
        assertEquals("Hello", layer.text)

        // tapped on the canvas, the text opens its style menu
        engine.onMessage(text.effect!!.trackId, "TEXT", 8, 0)
        clickText("Color", panel("common_secondary"))
        val colours = panel("text_color")
        click(clickables(colours)[3])
        assertNotEquals("#ffffffff", layer.color)
        assertEquals(layer.color!!.substring(1), Integer.toHexString(track.getARLabelAttrib().mFontColor).padStart(8, '0'))
        clickText(app.getString(com.nordadex.beautyplusvideo.R.string.ic_ig_edit_confirm), colours)

        clickText("Font", panel("common_secondary"))
        val fonts = panel("text_font")
        click(clickables(fonts).last())
        idleFrames { layer.fontId == "BV_FON_7" }
        assertTrue(File(track.getARLabelAttrib().mFontFamily).readBytes().size == 512)
        clickText(app.getString(com.nordadex.beautyplusvideo.R.string.ic_ig_edit_confirm), fonts)

        clickText("Size", panel("common_secondary"))
        val size = panel("text_size")
        val before = track.getFontSize()
        Gallery.Slider.drag(activity, 0.8f)
        frames(5)
        assertTrue(track.getFontSize() > before)
        assertEquals(layer.fontSize!!, track.getFontSize())
        clickText(app.getString(com.nordadex.beautyplusvideo.R.string.ic_ig_edit_confirm), size)

        clickText("Basic", panel("common_secondary"))
        val basic = panel("text_basic")
        clickText("Bold", basic)
        frames(5)
        assertTrue(layer.isBold == true && track.getARLabelAttrib().mEnableBold)
    }

    @Test
    fun aPaidTemplateOffersTheShareOnceThenThePaywall() {
        startApp()
        // an earlier test of the sandbox may have taken the share offer (a process-wide preference)
        runBlocking { GlobalContext.get().get<BillingRepository>().billingPreferences.dataStore.edit { it.remove(BillingPreferences2.shareToExportDialogShowed) } }
        open("paid")
        frames(10)
        assertFalse(studio.isFormulaFree.value)
        clickText("Save")
        idleFrames { app.getString(R.string.copy_share_to_export_title) in shownTexts() }
        clickText("No thanks")
        // the offer is stored as taken (asynchronously), and the screen reads it back before the next tap
        idleFrames { app.getString(R.string.copy_share_to_export_title) !in shownTexts() && screen.subscriptionStateHolder.isShareToExportDialogShowed.value }
        clickText("Save")
        // the paywall's banners never let the looper rest
        stepUntil { activity.navController.currentDestination?.route?.startsWith("Subscription") == true }
        assertFalse(studio.isSaving)
    }

    @Test
    fun aProTemplateWithFreeMaterialsLocksSaveBehindThePaywall() {
        startApp()
        // the share offer already taken, as after a first Save: the locked Save opens the paywall
        runBlocking { GlobalContext.get().get<BillingRepository>().billingPreferences.dataStore.edit { it[BillingPreferences2.shareToExportDialogShowed] = true } }
        open("free", "BV_FOR_2")
        frames(10)
        assertFalse(studio.isFormulaFree.value)
        tap(nodeHolding("Save")!!)
        stepUntil { activity.navController.currentDestination?.route?.startsWith("Subscription") == true }
        assertFalse(studio.isSaving)
    }

    @Test
    fun aProStickerShowsTheProTipWhoseButtonPausesAndOpensThePaywall() {
        startApp()
        open("free")
        tap(nodeHolding("Stickers")!!)
        // the pack's Pro sticker (Crown)
        tap(clickables(panel("sticker")).filter { it.config.getOrNull(SemanticsProperties.Text) == null }[2])
        idleFrames { app.getString(R.string.copy_purchase_toast) in shownTexts() }
        // the engine's first frame comes in: the timeline plays under the panel
        engine.onSeekComplete()
        idleFrames { studio.garsaRioHelper.isPlaying() }
        tap(nodeHolding(app.getString(R.string.copy_free_trial))!!)
        stepUntil { activity.navController.currentDestination?.route?.startsWith(SubscriptionDialog.route) == true }
        assertFalse(studio.garsaRioHelper.isPlaying())
        // the sticker page left open would take the next test's sticker downloads
        controller.pause().stop().destroy()
    }

    @Test
    fun aPaidTemplateSharedToAPlatformExportsWhenTheAppComesBack() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        startApp()
        runBlocking { GlobalContext.get().get<BillingRepository>().billingPreferences.dataStore.edit { it.remove(BillingPreferences2.shareToExportDialogShowed) } }
        open("paid")
        clickText("Save")
        idleFrames { app.getString(R.string.copy_share_to_export_title) in shownTexts() }
        clickText(app.getString(R.string.copy_share_to_export_button))
        idleFrames { "Instagram" in shownTexts() }
        clickText("Instagram")
        assertEquals("com.instagram.android", shadowOf(activity).nextStartedActivity.`package`)

        // back from the platform, the shared template exports and the share panel offers it
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        controller.pause().stop().restart().start().resume()
        idleFrames { screen.pageStateHolder.selectTab.value == EditorTab.shareTab }
        assertTrue(File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles()!!.isNotEmpty())
    }

    @Test
    fun aSubscriberExportsAPaidTemplateWithNoShareOffer() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        startApp()
        runBlocking { GlobalContext.get().get<BillingRepository>().billingPreferences.setSubExpireTimeMs(System.currentTimeMillis() + 86_400_000L) }
        open("paid")
        idleFrames { screen.subscriptionStateHolder.isSubscriber.value }
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        clickText("Save")
        idleFrames { screen.pageStateHolder.selectTab.value == EditorTab.shareTab }
        assertTrue(File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles()!!.isNotEmpty())
    }
}

