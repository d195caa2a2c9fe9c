/*
 * Acts as a Ktor HttpClient configuration block that installs one plugin when invoked.
 */
package com.nordadex.kmp.enhance

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.s_2

internal class EnhanceBaseBuilderBuild6(
    private val outer: TransferEvent<Any>
) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(httpClient: HttpClientConfig<*>) {
        httpClient.install(s_2.d) { throw NullPointerException() }
    }
}
