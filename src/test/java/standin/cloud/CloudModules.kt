package standin.cloud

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
import com.nordadex.beautyplusvideo.BvInitializerInitialize3
import com.nordadex.beautyplusvideo.utils.s3.AmazonS3Storage
import com.nordadex.beautyplusvideo.utils.s3.SignGenerator
import com.nordadex.kmp.neptune.datetime.ServerTime
import config.ConfigModuleBuilder
import config.ServiceConfigBuilder

/**
 * Sets App.context and registers ConfigModule (the enhance, watermark, classification, inpainting and video background settings as BvInitializerInitialize3 gives them, pointing at
 * the stand-in) and HttpModule the way BvInitializer does, beside the modules that the started app
 * registered (those two replaced).
 */
object CloudModules {
    /** This sandbox's port: its later tests get the same one, since the app's clients (Koin singles) keep the
     * address they were first built with. */
    private var port = 0

    /**
     * Starts the stand-in on a free loopback port (another build on this machine may hold the
     * default one) and points the app's settings at it: ConfigModule as BvInitializer builds it,
     * and the time and STS addresses.
     */
    fun start(): CloudStandIn {
        val standIn = CloudStandIn.start(port).also { port = java.net.URI(it.baseUrl).port }
        val previous = System.getProperty("bv.stub.base")
        System.setProperty("bv.stub.base", standIn.baseUrl)
        try {
            register()
        } finally {
            if (previous == null) System.clearProperty("bv.stub.base") else System.setProperty("bv.stub.base", previous)
        }
        ServerTime.url = standIn.baseUrl + "/time"
        SignGenerator.TIME_URL = standIn.baseUrl + "/time"
        AmazonS3Storage.STORAGE_INFO_URL = standIn.baseUrl + "/api/v1/storage_info"
        return standIn
    }

    private fun register() {
        App.context = org.robolectric.RuntimeEnvironment.getApplication()
        val config = ConfigModuleBuilder().apply(BvInitializerInitialize3)
        fun ServiceConfigBuilder.image() = EnhanceConfig.ImageConfig(requestUrl, pollingUrl, apiKey, apiSecret)
        fun ServiceConfigBuilder.video() = EnhanceConfig.VideoConfig(requestUrl, pollingUrl, apiKey, apiSecret)
        val enhance = config.enhanceConfigBuilder
        App.modules = runCatching { App.modules }.getOrDefault(emptyMap()) + mapOf(
            ConfigModule::class.java to ConfigModule(
                false,
                EnhanceConfig(enhance.imageEnhanceConfigBuilder.image(), enhance.videoEnhanceConfigBuilder.video()),
                config.removeWatermarkConfigBuilder.let {
                    RemoveWatermarkConfig(
                        it.imageRemoveWatermarkConfigBuilder.run { RemoveWatermarkConfig.ImageConfig(requestUrl, pollingUrl, apiKey, apiSecret) },
                        it.videoRemoveWatermarkConfigBuilder.run { RemoveWatermarkConfig.VideoConfig(requestUrl, pollingUrl, apiKey, apiSecret) }
                    )
                },
                // The signed services need a non-empty pair, which BvInitializerInitialize3 does not hand
                // yet (asked of the start part): until it does, the stand-in's pair stands in for it.
                config.classificationConfigBuilder.imageClassificationConfigBuilder.let {
                    ClassificationConfig(ClassificationConfig.ImageClassificationConfig(
                        it.apiKey.ifEmpty { CloudStandIn.SIGN_KEY }, it.apiSecret.ifEmpty { CloudStandIn.SIGN_SECRET }, it.requestUrl
                    ))
                },
                config.inpaintingConfigBuilder.imageInpaintingConfigBuilder.let {
                    InpaintingConfig(InpaintingConfig.ImageConfig(it.requestUrl_v1, it.requestUrl_v2, it.pollingUrl, it.apiKey, it.apiSecret))
                },
                FirebaseConfig(FirebaseConfig.StorageConfig("")),
                config.amazonS3ConfigBuilder.storageConfigBuilder.let {
                    S3Config(S3Config.StorageConfig(it.appKey.ifEmpty { CloudStandIn.SIGN_KEY }, it.appSecret.ifEmpty { CloudStandIn.SIGN_SECRET }, it.bucket))
                },
                config.removeBgConfigBuilder.removeBgConfigBuilder.run { RemoveBgConfig(RemoveBgConfig.VideoConfig(requestUrl, pollingUrl, apiKey, apiSecret)) }
            ),
            HttpModule::class.java to HttpModule()
        )
    }
}
