package app.devil

import android.content.Context
import app.module.Module

/**
 * Equality covers all four fields, including windowConfig.
 */
data class DevilModule(
    val isEnabled: Boolean,
    val version: Int,
    val summonOnShake: Boolean,
    val windowConfig: DevilWindowConfig
) : Module {

    /**
     * No dependencies, and attaching a context does nothing.
     */
    override fun getDependencies(): List<Class<out Module>> {
        return emptyList()
    }

    override fun attachContext(context: Context) {
    }
}
