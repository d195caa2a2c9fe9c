/*
 * Passes the Koin bean definition of DebugEnvRepository, with the repository flags given at
 * construction, to a shared repository configurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.business.devil.debugenv.DebugEnvRepository
import org.koin.core.definition.BeanDefinition

class DebugEnvRepositorySingleConfigurer(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<DebugEnvRepository>, Unit> {
    /**
     * Has the same body as DebugEnvRepositoryFactoryConfigurer, so the two differ only in which
     * configurer and flags each instance holds.
     */
    override fun invoke(definition: BeanDefinition<DebugEnvRepository>) {
        configurer.configureDefinition(definition, repoDefinition)
    }
}
