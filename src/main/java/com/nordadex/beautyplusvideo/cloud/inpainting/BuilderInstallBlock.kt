/*
 * Copies the builder's request, connect and socket timeouts onto a Ktor HttpTimeout configuration
 * when invoked, so it can serve as the plugin's configuration block.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting

import io.ktor.client.plugins.HttpTimeout

internal class BuilderInstallBlock(private val builder: ImageInpainting.Builder) : (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {
    override fun invoke(install: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        install.requestTimeoutMillis = builder.requestTimeout

        install.connectTimeoutMillis = builder.connectTimeout

        install.socketTimeoutMillis = builder.socketTimeout
    }
}
