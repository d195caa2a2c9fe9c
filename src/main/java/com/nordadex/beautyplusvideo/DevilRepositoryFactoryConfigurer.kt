/*
 * Sends the Koin bean definition of DevilRepository, together with fixed repository flags, through
 * a shared repository configurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.business.devil.DevilRepository
import org.koin.core.definition.BeanDefinition

class DevilRepositoryFactoryConfigurer(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<DevilRepository>, Unit> {
    /**
     * Makes a single delegating call with the flags stored at construction, so the same instance
     * always configures with the same flags.
     */
    override fun invoke(definition: BeanDefinition<DevilRepository>) {
        configurer.configureDefinition(definition, repoDefinition)
    }
}
