package com.nordadex.beautyplusvideo.cloud.inpainting

import io.ktor.client.plugins.s_2

/**
 * Passes the builder's request, connect and socket timeouts to the install target.
 */
internal class BuilderInstallBlock(private val builder: ImageInpainting.Builder) : (s_2.a_2) -> Unit {
    override fun invoke(install: s_2.a_2) {
        install.b(builder.requestTimeout)

        install.d(builder.connectTimeout)

        install.c(builder.socketTimeout)
    }
}
