package devil

import app.devil.DevilWindowConfig

/** Settings of the debug ("devil") panel that BvInitializer turns into app.devil.DevilModule. */
class DevilModuleBuilder {
    var enabled = false
    var version = 0
    var summonOnShake = false
    var windowConfig = DevilWindowConfig()
}
