/*
 * Hands the Koin bean definition of DebugEnvRepository to a shared repository configurer, along
 * with the repository flags captured at construction.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvRepository
import org.koin.core.definition.BeanDefinition

class DebugEnvRepositoryFactoryConfigurer(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<DebugEnvRepository>, Unit> {
    /**
     * Delegates all work to configureDefinition, so this object's behaviour depends entirely on
     * the configurer and flags supplied when it was created.
     */
    override fun invoke(definition: BeanDefinition<DebugEnvRepository>) {
        configurer.configureDefinition(definition, repoDefinition)
    }
}
