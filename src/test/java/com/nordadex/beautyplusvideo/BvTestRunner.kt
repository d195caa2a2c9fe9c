package com.nordadex.beautyplusvideo

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as Android starts the app: the manifest's providers (androidx.startup) are installed first.
 * androidx.startup runs BvInitializer once per sandbox, so the modules it registered (App.modules) are put
 * back after each test: a test that registers its own leaves the next one the app's.
 */
class BvTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    private var appModules: Any? = null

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
