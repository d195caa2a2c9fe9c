package androidx.compose.animation.core

import app.devil.DevilModule
import com.nordadex.androidx.arch.core.App
import io.ktor.client.statement.HttpResponse
import io.ktor.http.contentLength

/**
 * The app's DevilModule as BvInitializer registered it, and the Ktor content length, both called
 * by the app's code under this R8 name.
 */
object u0_2 {
    @JvmStatic
    fun l(): DevilModule = App.modules[DevilModule::class.java] as DevilModule

    @JvmStatic
    fun h(response: HttpResponse): Long? = response.contentLength()
}
