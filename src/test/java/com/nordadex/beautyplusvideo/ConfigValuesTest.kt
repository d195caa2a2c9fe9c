/*
 * Checks the values that BvInitializerInitialize3 puts into a fresh ConfigModuleBuilder: the
 * defaults with no settings, and system properties replacing them. Each test applies the
 * initializer itself, and clear() removes the properties afterwards.
 */
package com.nordadex.beautyplusvideo

import config.ConfigModuleBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** ConfigModule's values as BvInitializerInitialize3 sets them: loopback defaults, each overridable. */
class ConfigValuesTest {

    /**
     * System properties stay set for the whole JVM, so these are cleared after each test;
     * otherwise the override test would change the defaults another test sees.
     */
    @After
    fun clear() {
        System.clearProperty("bv.stub.base")
        System.clearProperty("bv.url.enhance.image")
    }

    @Test
    fun serviceUrlsDefaultToTheLoopbackStandInAndDebugIsOff() {
        val config = ConfigModuleBuilder().apply(BvInitializerInitialize3)
        assertFalse(config.isDebug)
        val enhance = config.enhanceConfigBuilder.imageEnhanceConfigBuilder
        assertEquals("http://127.0.0.1:8765/v1/image_restoration_async", enhance.requestUrl)
        assertEquals("", enhance.apiKey)
        assertEquals("gs://storage-bucket.example/", config.firebaseConfigBuilder.storage.bucket)
    }

    @Test
    fun aServiceUrlSettingOverridesTheStandInAddress() {
        System.setProperty("bv.stub.base", "http://127.0.0.1:9999")
        System.setProperty("bv.url.enhance.image", "http://127.0.0.1:1234/enhance")
        val config = ConfigModuleBuilder().apply(BvInitializerInitialize3)
        assertEquals("http://127.0.0.1:1234/enhance", config.enhanceConfigBuilder.imageEnhanceConfigBuilder.requestUrl)
        assertEquals("http://127.0.0.1:9999/v1/query", config.enhanceConfigBuilder.imageEnhanceConfigBuilder.pollingUrl)
    }
}
