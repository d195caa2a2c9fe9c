/*
 * Registers the app's modules at startup. For each module a builder is created, passed to a
 * matching BvInitializerInitialize object to fill in, and then its fields are copied into a new
 * module instance. That instance is stored in the registry's module map, keyed by the module's
 * class. The endpoint, key, secret and bucket settings for the image and video services are
 * gathered into one ConfigModule. DeviceLevelUtils.init() runs last, after every registration.
 */
package com.nordadex.beautyplusvideo

import analytics.AnalyticsPlugin
import analytics.AnalyticsConfig
import android.content.Context
import com.google.android.gms.measurement.internal.ModuleRegistry
import com.nordadex.androidx.arch.core.AppInitializer
import com.nordadex.androidx.arch.core.data.data
import com.nordadex.androidx.arch.core.http.HttpModule
import com.nordadex.androidx.arch.core.http.HttpTimeouts
import com.nordadex.androidx.arch.core.injection.InjectionModule
import com.nordadex.androidx.arch.core.injection.InjectionModuleBuilder
import com.nordadex.androidx.arch.core.splash.SplashConfig
import com.nordadex.androidx.arch.core.splash.SplashModule
import com.nordadex.beautyplusvideo.module.autofocus.AdjustSdkModule
import com.nordadex.beautyplusvideo.module.autofocus.AutofocusSettings
import com.nordadex.beautyplusvideo.utils.DeviceLevelUtils
import com.nordadex.konnect.core.PlatformInitializer
import app.config.ClassificationConfig
import app.config.ConfigModule
import config.ConfigModuleBuilder
import app.config.EnhanceConfig
import app.config.FirebaseConfig
import app.config.InpaintingConfig
import app.config.RemoveBgConfig
import app.config.RemoveWatermarkConfig
import app.config.S3Config
import dependency.DependencyList
import app.devil.DevilModule
import devil.DevilModuleBuilder
import logging.LoggingModule
import com.nordadex.konnect.logger.Logger
import com.nordadex.androidx.arch.fragment.navigation.NavigationModule

/**
 * Provides two extension overrides of AppInitializer, one that declares a dependency and one that
 * registers modules. Both change the receiver's collections in place and return nothing.
 */
class BvInitializer : AppInitializer() {

    /**
     * Casts the dependency set to a mutable set so PlatformInitializer's class can be added. The
     * add works only if the underlying set accepts additions, and adding a class that is already
     * present leaves the set unchanged.
     */
    override fun DependencyList.configureDependencies() {
        @Suppress("UNCHECKED_CAST")
        (this.dependencies as MutableSet<Class<*>>).add(PlatformInitializer::class.java)
    }

    override fun ModuleRegistry.initialize(context: Context) {
        // Each module is built from its builder and registered under its own class
        @Suppress("UNCHECKED_CAST")
        val modules = this.modules as MutableMap<Class<*>, Any>

        // The builder must be filled by BvInitializerInitialize1 before its definition is read;
        // reading it earlier would capture only what the builder held when it was constructed.
        val injectionModuleBuilder = InjectionModuleBuilder()
        BvInitializerInitialize1.invoke(injectionModuleBuilder)
        modules[InjectionModule::class.java] = InjectionModule(injectionModuleBuilder.definition)

        // BvInitializerInitialize2 is handed to NavigationModule as is rather than invoked here,
        // so when and how it runs is up to the module.
        modules[NavigationModule::class.java] = NavigationModule(BvInitializerInitialize2)

        val configModuleBuilder = ConfigModuleBuilder()
        BvInitializerInitialize3.invoke(configModuleBuilder)
        // isDebug and every sub-builder below are read only after BvInitializerInitialize3 has
        // filled the builder.
        val isDebug = configModuleBuilder.isDebug
        val enhanceConfigBuilder = configModuleBuilder.enhanceConfigBuilder
        // Image and video enhancement each take request URL, polling URL, key and secret, passed
        // by position in that order.
        val enhanceConfig = EnhanceConfig(
            EnhanceConfig.ImageConfig(
                enhanceConfigBuilder.imageEnhanceConfigBuilder.requestUrl,
                enhanceConfigBuilder.imageEnhanceConfigBuilder.pollingUrl,
                enhanceConfigBuilder.imageEnhanceConfigBuilder.apiKey,
                enhanceConfigBuilder.imageEnhanceConfigBuilder.apiSecret
            ),
            EnhanceConfig.VideoConfig(
                enhanceConfigBuilder.videoEnhanceConfigBuilder.requestUrl,
                enhanceConfigBuilder.videoEnhanceConfigBuilder.pollingUrl,
                enhanceConfigBuilder.videoEnhanceConfigBuilder.apiKey,
                enhanceConfigBuilder.videoEnhanceConfigBuilder.apiSecret
            )
        )
        // Uses the same four-field image and video layout as enhancement, read from the watermark
        // sub-builders.
        val removeWatermarkConfigBuilder = configModuleBuilder.removeWatermarkConfigBuilder
        val removeWatermarkConfig = RemoveWatermarkConfig(
            RemoveWatermarkConfig.ImageConfig(
                removeWatermarkConfigBuilder.imageRemoveWatermarkConfigBuilder.requestUrl,
                removeWatermarkConfigBuilder.imageRemoveWatermarkConfigBuilder.pollingUrl,
                removeWatermarkConfigBuilder.imageRemoveWatermarkConfigBuilder.apiKey,
                removeWatermarkConfigBuilder.imageRemoveWatermarkConfigBuilder.apiSecret
            ),
            RemoveWatermarkConfig.VideoConfig(
                removeWatermarkConfigBuilder.videoRemoveWatermarkConfigBuilder.requestUrl,
                removeWatermarkConfigBuilder.videoRemoveWatermarkConfigBuilder.pollingUrl,
                removeWatermarkConfigBuilder.videoRemoveWatermarkConfigBuilder.apiKey,
                removeWatermarkConfigBuilder.videoRemoveWatermarkConfigBuilder.apiSecret
            )
        )
        // The Firebase config carries only the storage bucket.
        val firebaseConfigBuilder = configModuleBuilder.firebaseConfigBuilder
        val firebaseConfig = FirebaseConfig(
            FirebaseConfig.StorageConfig(firebaseConfigBuilder.storage.bucket)
        )
        val classificationConfigBuilder = configModuleBuilder.classificationConfigBuilder
        val imageClassificationRequestUrl = classificationConfigBuilder.imageClassificationConfigBuilder.requestUrl
        val imageClassificationApiKey = classificationConfigBuilder.imageClassificationConfigBuilder.apiKey
        val imageClassificationApiSecret = classificationConfigBuilder.imageClassificationConfigBuilder.apiSecret
        // Unlike the other configs, this constructor takes key and secret before the request URL.
        // The arguments are positional, so if they share a type, reordering them would swap values
        // without a compile error.
        val classificationConfig = ClassificationConfig(
            ClassificationConfig.ImageClassificationConfig(
                imageClassificationApiKey,
                imageClassificationApiSecret,
                imageClassificationRequestUrl
            )
        )
        val inpaintingConfigBuilder = configModuleBuilder.inpaintingConfigBuilder
        // Inpainting has two request URLs, v1 and v2, sharing one polling URL, key and secret.
        val inpaintingConfig = InpaintingConfig(
            InpaintingConfig.ImageConfig(
                inpaintingConfigBuilder.imageInpaintingConfigBuilder.requestUrl_v1,
                inpaintingConfigBuilder.imageInpaintingConfigBuilder.requestUrl_v2,
                inpaintingConfigBuilder.imageInpaintingConfigBuilder.pollingUrl,
                inpaintingConfigBuilder.imageInpaintingConfigBuilder.apiKey,
                inpaintingConfigBuilder.imageInpaintingConfigBuilder.apiSecret
            )
        )
        val amazonS3ConfigBuilder = configModuleBuilder.amazonS3ConfigBuilder
        // S3 storage takes app key, app secret and bucket, in that order.
        val s3Config = S3Config(
            S3Config.StorageConfig(
                amazonS3ConfigBuilder.storageConfigBuilder.appKey,
                amazonS3ConfigBuilder.storageConfigBuilder.appSecret,
                amazonS3ConfigBuilder.storageConfigBuilder.bucket
            )
        )
        val removeBgConfigBuilder = configModuleBuilder.removeBgConfigBuilder
        // Background removal has only a video config, and its fields sit in a nested builder that
        // is also named removeBgConfigBuilder.
        val removeBgConfig = RemoveBgConfig(
            RemoveBgConfig.VideoConfig(
                removeBgConfigBuilder.removeBgConfigBuilder.requestUrl,
                removeBgConfigBuilder.removeBgConfigBuilder.pollingUrl,
                removeBgConfigBuilder.removeBgConfigBuilder.apiKey,
                removeBgConfigBuilder.removeBgConfigBuilder.apiSecret
            )
        )
        // Takes eight positional arguments: isDebug plus the seven configs. The order differs from
        // the build order above (firebase comes after inpainting here), so it follows the
        // constructor, not this method's sequence.
        modules[ConfigModule::class.java] = ConfigModule(
            isDebug,
            enhanceConfig,
            removeWatermarkConfig,
            classificationConfig,
            inpaintingConfig,
            firebaseConfig,
            s3Config,
            removeBgConfig
        )

        // Logger.Builder serves as the logging builder. Tag, loggable flag and appenders are
        // copied only after BvInitializerInitialize4 has set them.
        val loggingModuleBuilder = Logger.Builder()
        BvInitializerInitialize4.invoke(loggingModuleBuilder)
        modules[LoggingModule::class.java] = LoggingModule(
            loggingModuleBuilder.tag,
            loggingModuleBuilder.loggable,
            loggingModuleBuilder.appenders
        )

        val splashConfig = SplashConfig()
        BvInitializerInitialize5.invoke(splashConfig)
        // Only splashMode is taken from the SplashConfig once BvInitializerInitialize5 has filled
        // it.
        modules[SplashModule::class.java] = SplashModule(splashConfig.splashMode)

        val devilModuleBuilder = DevilModuleBuilder()
        BvInitializerInitialize6.invoke(devilModuleBuilder)
        modules[DevilModule::class.java] = DevilModule(
            devilModuleBuilder.enabled,
            devilModuleBuilder.version,
            devilModuleBuilder.summonOnShake,
            devilModuleBuilder.windowConfig
        )

        // HttpTimeouts holds the connect, read and write timeouts in milliseconds, which are
        // copied into HttpModule after BvInitializerInitialize7 sets them.
        val httpModuleBuilder = HttpTimeouts()
        BvInitializerInitialize7.invoke(httpModuleBuilder)
        modules[HttpModule::class.java] = HttpModule(
            httpModuleBuilder.connectTimeoutMillis,
            httpModuleBuilder.readTimeoutMillis,
            httpModuleBuilder.writeTimeoutMillis
        )

        // Called with no arguments and its result unused, after HttpModule is registered and
        // before the analytics plugin.
        data()

        val analyticsPluginBuilder = AnalyticsConfig()
        BvInitializerInitialize8.invoke(analyticsPluginBuilder)
        // The analytics plugin is keyed by its own class like the modules, taking engines, logger
        // and enabled flag.
        modules[AnalyticsPlugin::class.java] = AnalyticsPlugin(
            analyticsPluginBuilder.engines,
            analyticsPluginBuilder.logger,
            analyticsPluginBuilder.enabled
        )

        val adjustSdkModuleBuilder = AutofocusSettings()
        BvInitializerInitialize9.invoke(adjustSdkModuleBuilder)
        // AdjustSdkModule is built from the focus mode and enabled flag in AutofocusSettings.
        modules[AdjustSdkModule::class.java] = AdjustSdkModule(
            adjustSdkModuleBuilder.focusMode,
            adjustSdkModuleBuilder.enabled
        )

        // Runs only once all nine classes are in the map; since each key is distinct, no
        // registration above overwrote another.
        DeviceLevelUtils.init()
    }
}
