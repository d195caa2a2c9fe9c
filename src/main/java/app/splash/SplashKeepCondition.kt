/*
 * Decides at each check whether the splash screen stays up, from the owner's splash mode and the
 * global data-readiness flags; an active delay keeps it showing in every mode.
 */
package app.splash

import androidx.compose.ui.text.input.DataModuleGetter
import androidx.core.splashscreen.SplashScreen
import com.nordadex.androidx.arch.core.splash.SplashMode
import com.nordadex.androidx.arch.core.splash.SplashModule

class SplashKeepCondition(val owner: Any) : SplashScreen.KeepOnScreenCondition {

    override fun shouldKeepOnScreen(): Boolean {

        // Throws ClassCastException when owner is not a SplashModule.
        val splashScreen = owner as SplashModule

        var condition = false
        condition = when (splashScreen.splashMode) {
            // 闪屏独立关闭模式
            SplashMode.SPLASH_ON_AND_CLOSE_MANUALLY -> {
                splashScreen.splashVisible
            }
            // 等待特定的数据准备完毕后，将自动关闭闪屏
            SplashMode.SPLASH_ON_AND_CLOSE_WHEN_REQUIRED_DATA_READY -> {
                !DataModuleGetter.get().globalDataRequiredOnStartInSplash.value
            }
            // 等待所有数据准备完毕后，将自动关闭闪屏
            SplashMode.SPLASH_ON_AND_CLOSE_WHEN_DATA_READY -> {
                !DataModuleGetter.get().dataReady.value.value
            }
            else -> false
        }

        // Unlisted modes give false here, leaving delayActive alone to decide.
        return condition || splashScreen.delayActive
    }
}
