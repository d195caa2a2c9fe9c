/*
 * Routes the Koin bean definition of DevilRepository, with repository flags captured at
 * construction, to a shared repository configurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.business.devil.DevilRepository
import org.koin.core.definition.BeanDefinition

class DevilRepositorySingleConfigurer(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<DevilRepository>, Unit> {
    /**
     * Identical in body to DevilRepositoryFactoryConfigurer; only the configurer and flags given
     * to each instance set them apart.
     */
    override fun invoke(definition: BeanDefinition<DevilRepository>) {
        configurer.configureDefinition(definition, repoDefinition)
    }
}
