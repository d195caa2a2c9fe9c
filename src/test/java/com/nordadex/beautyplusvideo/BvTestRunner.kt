package com.nordadex.beautyplusvideo

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as Android starts the app: the manifest's providers (androidx.startup) are installed first.
 * androidx.startup runs BvInitializer once per sandbox, so the modules it registered (App.modules) are put
 * back after each test: a test that registers its own leaves the next one the app's.
 * The framework's khronos GL/EGL interfaces (javax.microedition.khronos.*) are loaded inside the sandbox, as Robolectric
 * already does for opengles.GL: it never acquires javax.*, so EGL10 came from the plain class path and its constant
 * EGL_NO_CONTEXT ran the GL implementation's native class init there (UnsatisfiedLinkError); in the sandbox that
 * implementation (com.google.android.gles_jni) is instrumented like the rest of the framework, so its natives do nothing.
 */
class BvTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    private var appModules: Any? = null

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
        super.beforeTest(sandbox, method, bootstrappedMethod)
        appModules = runCatching { app(bootstrappedMethod).let { (c, o) -> c.getMethod("getModules").invoke(o) } }.getOrNull()
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        appModules?.let { modules ->
            app(bootstrappedMethod).let { (c, o) -> c.getMethod("setModules", Map::class.java).invoke(o, modules) }
        }
        super.afterTest(method, bootstrappedMethod)
    }

    private fun app(bootstrappedMethod: Method): Pair<Class<*>, Any> =
        bootstrappedMethod.declaringClass.classLoader.loadClass("com.nordadex.androidx.arch.core.App")
            .let { it to it.getField("INSTANCE").get(null) }
}
