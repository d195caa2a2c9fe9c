package com.nordadex.beautyplusvideo

import config.ConfigModuleBuilder

/**
 * ConfigModule's values. Each service URL is a setting (a system property named bv.url.<service>)
 * whose default points at the stand-in server on this machine; the key pairs the code gives no
 * value for stay empty. isDebug is false: in a debug configuration the devil screen's
 * force-subscribed switch would pass the subscriber check.
 */
internal object BvInitializerInitialize3 : (ConfigModuleBuilder) -> Unit {

    /** The stand-in's address; a setting of its own so a test can move it (bv.stub.base). */
    private fun stub(path: String) =
        (System.getProperty("bv.stub.base") ?: "http://127.0.0.1:8765") + path

    private fun url(name: String, path: String) = System.getProperty("bv.url.$name") ?: stub(path)

    override fun invoke(config: ConfigModuleBuilder) {
        config.isDebug = false
        with(config.enhanceConfigBuilder.imageEnhanceConfigBuilder) {
            requestUrl = url("enhance.image", "/v1/image_restoration_async")
            pollingUrl = url("enhance.image.polling", "/v1/query")
        }
        with(config.enhanceConfigBuilder.videoEnhanceConfigBuilder) {
            requestUrl = url("enhance.video", "/v1/hdvideo_async")
            pollingUrl = url("enhance.video.polling", "/v1/query")
        }
        with(config.removeWatermarkConfigBuilder.imageRemoveWatermarkConfigBuilder) {
            requestUrl = url("watermark.image", "/v1/watermarkremove_async")
            pollingUrl = url("watermark.image.polling", "/v1/query")
        }
        with(config.removeWatermarkConfigBuilder.videoRemoveWatermarkConfigBuilder) {
            requestUrl = url("watermark.video", "/v1/videoinpainting_async")
            pollingUrl = url("watermark.video.polling", "/v1/query")
        }
        config.classificationConfigBuilder.imageClassificationConfigBuilder.requestUrl =
            url("classification.image", "/v1/image_to_text")
        with(config.inpaintingConfigBuilder.imageInpaintingConfigBuilder) {
            requestUrl_v1 = url("inpainting.image.v1", "/v1/inpainting_async")
            requestUrl_v2 = url("inpainting.image.v2", "/v2/inpainting_async")
            pollingUrl = url("inpainting.image.polling", "/v1/query")
        }
        with(config.removeBgConfigBuilder.removeBgConfigBuilder) {
            requestUrl = url("removebg.video", "/v1/mtvsod_async")
            pollingUrl = url("removebg.video.polling", "/v1/query")
        }
        config.firebaseConfigBuilder.apply(FirebaseConfigBlock)
        config.amazonS3ConfigBuilder.storageConfigBuilder.bucket =
            System.getProperty("bv.s3.bucket") ?: "bv-local"
    }
}
