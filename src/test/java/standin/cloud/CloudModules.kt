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
import config.ConfigModuleBuilder
import config.ServiceConfigBuilder

/**
 * Registers ConfigModule (the enhance settings as BvInitializerInitialize3 gives them, pointing at
 * the stand-in) and HttpModule the way BvInitializer does, while BvInitializer itself is left out
 * of the build.
 */
object CloudModules {
    fun register() {
        val config = ConfigModuleBuilder().apply(BvInitializerInitialize3)
        fun ServiceConfigBuilder.image() = EnhanceConfig.ImageConfig(requestUrl, pollingUrl, apiKey, apiSecret)
        fun ServiceConfigBuilder.video() = EnhanceConfig.VideoConfig(requestUrl, pollingUrl, apiKey, apiSecret)
        val enhance = config.enhanceConfigBuilder
        App.modules = mapOf(
            ConfigModule::class.java to ConfigModule(
                false,
                EnhanceConfig(enhance.imageEnhanceConfigBuilder.image(), enhance.videoEnhanceConfigBuilder.video()),
                RemoveWatermarkConfig(RemoveWatermarkConfig.ImageConfig("", "", "", ""), RemoveWatermarkConfig.VideoConfig("", "", "", "")),
                ClassificationConfig(ClassificationConfig.ImageClassificationConfig("", "", "")),
                InpaintingConfig(InpaintingConfig.ImageConfig("", "", "", "", "")),
                FirebaseConfig(FirebaseConfig.StorageConfig("")),
                S3Config(S3Config.StorageConfig("", "", config.amazonS3ConfigBuilder.storageConfigBuilder.bucket)),
                RemoveBgConfig(RemoveBgConfig.VideoConfig("", "", "", ""))
            ),
            HttpModule::class.java to HttpModule()
        )
    }
}
