/*
 * Plain holder classes for cloud-service settings. The root object owns one nested builder per
 * feature, and each builder ends in string fields that callers fill. Enhance and watermark removal
 * each use ServiceConfigBuilder for both their image and video variants, while classification,
 * inpainting and storage have their own field sets. The nested builders are vals created once, so
 * callers set their fields in place and cannot swap them out.
 */
package config

/**
 * Mutable settings that BvInitializerInitialize3 fills and BvInitializer turns into
 * app.config.ConfigModule. Every field starts empty; isDebug starts false.
 */
class ConfigModuleBuilder {
    /**
     * The only var on the root, so it is the one setting replaced outright rather than filled
     * through a nested object.
     */
    var isDebug = false
    val enhanceConfigBuilder = EnhanceConfigBuilder()
    val removeWatermarkConfigBuilder = RemoveWatermarkConfigBuilder()
    /**
     * Holds a FirebaseConfig directly, not a dedicated builder type, so the value filled here is
     * that class's own object.
     */
    val firebaseConfigBuilder = FirebaseConfig()
    val classificationConfigBuilder = ClassificationConfigBuilder()
    val inpaintingConfigBuilder = InpaintingConfigBuilder()
    val amazonS3ConfigBuilder = S3ConfigBuilder()
    val removeBgConfigBuilder = RemoveBgConfigBuilder()
}

/** A cloud service that takes a request, is polled for the result, and signs with a key pair. */
class ServiceConfigBuilder {
    var requestUrl = ""
    var pollingUrl = ""
    var apiKey = ""
    var apiSecret = ""
}

class EnhanceConfigBuilder {
    val imageEnhanceConfigBuilder = ServiceConfigBuilder()
    val videoEnhanceConfigBuilder = ServiceConfigBuilder()
}

class RemoveWatermarkConfigBuilder {
    val imageRemoveWatermarkConfigBuilder = ServiceConfigBuilder()
    val videoRemoveWatermarkConfigBuilder = ServiceConfigBuilder()
}

class RemoveBgConfigBuilder {
    val removeBgConfigBuilder = ServiceConfigBuilder()
}

class ClassificationConfigBuilder {
    val imageClassificationConfigBuilder = ImageClassificationConfigBuilder()

    /**
     * Has no polling address, unlike ServiceConfigBuilder, so a classification request is
     * configured with a single address.
     */
    class ImageClassificationConfigBuilder {
        var requestUrl = ""
        var apiKey = ""
        var apiSecret = ""
    }
}

class InpaintingConfigBuilder {
    val imageInpaintingConfigBuilder = ImageInpaintingConfigBuilder()

    class ImageInpaintingConfigBuilder {
        // Inpainting carries two request addresses, each kept as its own field, next to one shared
        // polling address.
        var requestUrl_v1 = ""
        var requestUrl_v2 = ""
        var pollingUrl = ""
        var apiKey = ""
        var apiSecret = ""
    }
}

class S3ConfigBuilder {
    val storageConfigBuilder = StorageConfigBuilder()

    class StorageConfigBuilder {
        var appKey = ""
        var appSecret = ""
        var bucket = ""
    }
}
