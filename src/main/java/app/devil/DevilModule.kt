/*
 * Holds a module's enabled flag, version, shake-summon option and window settings, and declares no
 * dependencies and no setup work.
 */
package app.devil

import android.content.Context
import module.Module

data class DevilModule(
    val isEnabled: Boolean,
    val version: Int,
    val summonOnShake: Boolean,
    val windowConfig: DevilWindowConfig
) : Module {

    override fun getDependencies(): List<Class<out Module>> {
        return emptyList()
    }

    override fun onInitialize(context: Context) {
    }
}
