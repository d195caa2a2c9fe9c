package app.config

import android.content.Context
import module.Module

data class ConfigModule(
    val isDebug: Boolean,
    val enhance: EnhanceConfig,
    val removeWatermark: RemoveWatermarkConfig,
    val classification: ClassificationConfig,
    val inpainting: InpaintingConfig,
    val firebase: FirebaseConfig,
    val amazonS3: S3Config,
    val removeBg: RemoveBgConfig
) : Module {
    /**
     * Depends on no other Module.
     */
    override fun getDependencies(): List<Class<out Module>> = emptyList()

    /**
     * Nothing to set up; values come from the constructor.
     */
    override fun init(context: Context) {}
}
