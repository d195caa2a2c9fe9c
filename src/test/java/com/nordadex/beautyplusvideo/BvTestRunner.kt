package com.nordadex.beautyplusvideo

import android.app.Application
import android.content.Context
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import app.gid.GidHelper
import app.gid.GidHolder
import app.gid.GidServiceStandIn
import app.storage.PrefKey
import gid.GidManager
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.compositionContext
import org.junit.runners.model.FrameworkMethod
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.instance.InstanceFactory
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.TempDirectory
import java.lang.reflect.Method
import kotlin.coroutines.ContinuationInterceptor

/**
 * Robolectric as Android starts the app: the manifest's providers (androidx.startup) are installed first.
 * androidx.startup runs BvInitializer once per sandbox, so the modules it registered (App.modules) and its Koin
 * definitions are put back after each test: a test that registers, loads or unloads its own leaves the next one the app's.
 * Compose's main dispatcher runs its posted dispatch before Robolectric's reset drops it ([runPostedDispatch]).
 * The framework's khronos GL/EGL interfaces (javax.microedition.khronos.*) are loaded inside the sandbox, as Robolectric
 * already does for opengles.GL: it never acquires javax.*, so EGL10 came from the plain class path and its constant
 * EGL_NO_CONTEXT ran the GL implementation's native class init there (UnsatisfiedLinkError); in the sandbox that
 * implementation (com.google.android.gles_jni) is instrumented like the rest of the framework, so its natives do nothing.
 * Shared storage is laid out as on a device ([layOutSharedStorage]). The application is a [DeviceApplication]
 * (robolectric.properties), so the device is ready ([startAsADevice]) before the manifest's providers start the app.
 */
class BvTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    private var appModules: Any? = null
    private var koinDefinitions: Any? = null

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).addInstrumentedPackage("com.google.android.gles_jni.").run {
            object : InstrumentationConfiguration(
                classNameTranslations, interceptedMethods, instrumentedPackages, instrumentedClasses, classesToNotAcquire,
                packagesToNotAcquire, classesToNotInstrument, packagesToNotInstrument, classesToNotInstrumentRegex
            ) {
                override fun shouldAcquire(name: String) = name.startsWith("javax.microedition.khronos.") || super.shouldAcquire(name)
            }
        }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        inSandbox(bootstrappedMethod, "layOutSharedStorage")
        super.beforeTest(sandbox, method, bootstrappedMethod)
        inSandbox(bootstrappedMethod, "forgetDroppedFrame")
        inSandbox(bootstrappedMethod, "awaitTheStartsGid")
        appModules = runCatching { app(bootstrappedMethod).let { (c, o) -> c.getMethod("getModules").invoke(o) } }.getOrNull()
        koinDefinitions = inSandbox(bootstrappedMethod, "koinDefinitions")
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        inSandbox(bootstrappedMethod, "stopCompositions")
        inSandbox(bootstrappedMethod, "runPostedDispatch")
        appModules?.let { modules ->
            app(bootstrappedMethod).let { (c, o) -> c.getMethod("setModules", Map::class.java).invoke(o, modules) }
        }
        koinDefinitions?.let { inSandbox(bootstrappedMethod, "restoreKoinDefinitions", it) }
        super.afterTest(method, bootstrappedMethod)
    }

    /** Calls this file's function [name] as the sandbox loaded it. */
    private fun inSandbox(bootstrappedMethod: Method, name: String, vararg args: Any): Any? =
        bootstrappedMethod.declaringClass.classLoader.loadClass("com.nordadex.beautyplusvideo.BvTestRunnerKt")
            .methods.single { it.name == name }.invoke(null, *args)

    private fun app(bootstrappedMethod: Method): Pair<Class<*>, Any> =
        bootstrappedMethod.declaringClass.classLoader.loadClass("com.nordadex.androidx.arch.core.App")
            .let { it to it.getField("INSTANCE").get(null) }
}

/**
 * Robolectric closes no window at a test's end: its reset only forgets them, and their Compose roots stay composed under
 * their window's Recomposer, which a device stops when the window goes. A later test of the sandbox that changed a state
 * they read (the subscription, the theme, a stored setting) recomposed the ended tests' screens in its own frames, and an
 * endless animation among them (a loading dialog, a placeholder whose picture went with the ended test's storage) asks for
 * frames without end, so that test's main looper never idles. So the Recomposers of the test's windows stop with the test.
 */
fun stopCompositions() {
    fun recomposers(v: View): List<Recomposer> = listOfNotNull(v.compositionContext as? Recomposer) +
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { recomposers(g.getChildAt(it)) } }.orEmpty()
    windowViews().flatMap(::recomposers).forEach { it.cancel() }
}

/**
 * Compose's AndroidUiDispatcher.Main is made once per sandbox. When it has work it posts one dispatch (a Handler
 * message, and a Choreographer frame callback that also runs the frame awaiters) and sets its flags, which only that
 * dispatch clears. Robolectric's reset after a test empties the main looper and the Choreographer's queues: a dispatch
 * posted late in a test is dropped, the flags stay set, and Main never posts again. Its coroutines (Compose's snapshot
 * notifications among them) and frames then wait for ever: the screens of the sandbox's later tests no longer redraw
 * after a state change. So the posted dispatch runs at the test's end ([runPostedDispatch]) and, once the next test's
 * set-up is done, the dropped frame callback is forgotten together with its awaiters ([forgetDroppedFrame]): they are
 * the ended test's compositions, whose frames must not run in the next test (recomposing one there never ended).
 * That set-up empties the loopers again (ShadowPausedLooper.resetLoopers), and an ended test's background work still
 * writes Compose state, whose notification is dispatched to Main from that thread: a dispatch posted before the set-up
 * was dropped there with its flags set, so the flags are cleared after it.
 * That reset puts the main Choreographer back first and empties the loopers after: a frame that such a thread asked for
 * in between (Compose's dispatch asks for one) marked the Choreographer's frame scheduled and posted its vsync request,
 * which the emptied looper dropped. No frame ran in that test: its window was never laid out, and the traversal barrier
 * that the window had posted held back every synchronous message, the FragmentManager's transactions among them. So
 * that mark is cleared too, and the next frame asked for is scheduled.
 */
fun runPostedDispatch() {
    val main = composeMain() ?: return
    if (dispatcherField("scheduledTrampolineDispatch").getBoolean(main)) (dispatcherField("dispatchCallback").get(main) as Runnable).run()
}

fun forgetDroppedFrame() {
    val choreographer = Choreographer.getInstance()
    synchronized(choreographerField("mLock").get(choreographer)) { choreographerField("mFrameScheduled").setBoolean(choreographer, false) }
    val main = composeMain() ?: return
    synchronized(dispatcherField("lock").get(main)) {
        (dispatcherField("toRunOnFrame").get(main) as MutableList<*>).clear()
        dispatcherField("scheduledFrameDispatch").setBoolean(main, false)
        dispatcherField("scheduledTrampolineDispatch").setBoolean(main, false)
    }
}

private fun composeMain(): Any? =
    if ((dispatcherField("Main\$delegate").get(null) as Lazy<*>).isInitialized()) AndroidUiDispatcher.Main[ContinuationInterceptor] else null

private fun choreographerField(name: String) = Choreographer::class.java.getDeclaredField(name).apply { isAccessible = true }

private fun dispatcherField(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }

/**
 * Shared storage as a device lays it out: the public folders (DCIM...) lie under the external storage root, which stays
 * the same for the sandbox's life (PathUtils keeps its DCIM path from its first use), so a saved work can be handed out
 * through the FileProvider's external-path. Robolectric puts them in two folders of each test's own temporary folder;
 * here each test starts with the root empty but for an empty DCIM folder, as each test began before.
 */
private val sharedStorage by lazy { TempDirectory("shared-storage").create("0") }

fun layOutSharedStorage() {
    sharedStorage.toFile().listFiles()!!.forEach { it.deleteRecursively() }
    ShadowEnvironment.setExternalStorageDirectory(sharedStorage)
    ShadowEnvironment.setExternalStoragePublicDirectory(sharedStorage)
    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
}

/** The app's Koin definitions as a test finds them. Koin's unloadModules drops a definition's key, and with it the app's
 * definition that a test's module had overridden: [restoreKoinDefinitions] puts each one back after the test. */
@OptIn(KoinInternalApi::class)
fun koinDefinitions(): Any? = GlobalContext.getOrNull()?.instanceRegistry?.instances?.toMap()

@OptIn(KoinInternalApi::class)
fun restoreKoinDefinitions(saved: Any) {
    val registry = GlobalContext.getOrNull()?.instanceRegistry ?: return
    @Suppress("UNCHECKED_CAST")
    (saved as Map<String, InstanceFactory<*>>).forEach { (key, factory) ->
        if (registry.instances[key] !== factory) registry.saveMapping(true, key, factory, logWarning = false)
    }
}

/** This sandbox's GID service stand-in; the app's start asks it for the device's id (the bv.url.gid setting). */
val gidService: GidServiceStandIn by lazy { GidServiceStandIn().apply { start() } }

/**
 * The manifest's application (android.app.Application) on a device that is ready before the app's process starts
 * ([startAsADevice]): it is attached before the manifest's providers run androidx.startup, whose start builds the GID SDK.
 */
class DeviceApplication : Application() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        startAsADevice(this)
    }
}

/**
 * The device as the app's process finds it: it has an Android id and the permissions its manifest asks for, the GID service is
 * reachable (GidManager reads bv.url.gid once, when the start builds it), and the GID SDK's process-wide refresh state (throttle,
 * retries, cached info), which the sandbox's class loader keeps from the last test, is that of a new process.
 */
fun startAsADevice(app: Application) {
    System.setProperty("bv.url.gid", gidService.url())
    shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    GidHelper.lastActiveTime = 0
    GidHelper.updating = false
    GidHelper.updateCount = 0
    GidHelper.cachedGidInfo = null
    GidHolder.getInstance().state = 0
}

private var startAwaited = false

/**
 * The sandbox's app starts once, in its first test (androidx.startup runs once per sandbox), and the start's GID refresh
 * runs on the SDK's threads and announces the id through the main looper. Robolectric resets the main looper, the settings
 * and the permissions after each test: a refresh that outlived that test failed or its announcement was dropped, and no
 * later start asks again. So that test begins once the start has announced the id (stored, and the refresh over).
 */
fun awaitTheStartsGid() {
    if (startAwaited) return
    startAwaited = true
    idleUntil { GidManager.instance?.let { !GidHelper.updating && it.sync?.get(PrefKey.gidKey) != null } == true }
    shadowOf(Looper.getMainLooper()).idle()
}
