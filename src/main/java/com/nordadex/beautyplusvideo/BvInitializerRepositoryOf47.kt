/*
 * Hands the Koin bean definition of RemoveWatermarkRepository, together with a possibly null
 * RepositoryFlags, to a RepositoryModuleConfigurer each time it is invoked.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.rmwatermark.RemoveWatermarkRepository
import org.koin.core.definition.BeanDefinition

class BvInitializerRepositoryOf47(
    val configurer: RepositoryModuleConfigurer,
    val repoDefinition: RepositoryFlags?
) : (BeanDefinition<RemoveWatermarkRepository>) -> Unit {
    override fun invoke(def: BeanDefinition<RemoveWatermarkRepository>) {
        // Both arguments go through as received; any defaults for a null repoDefinition belong to
        // configureDefinition.
        configurer.configureDefinition(
            def,
            repoDefinition
        )
    }
}
