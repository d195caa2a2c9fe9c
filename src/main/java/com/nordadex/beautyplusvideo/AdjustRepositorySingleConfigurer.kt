/*
 * Supplies the Koin bean definition of AdjustRepository to a shared repository configurer,
 * together with flags that are fixed when this object is built.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import org.koin.core.definition.BeanDefinition

class AdjustRepositorySingleConfigurer(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<AdjustRepository>, Unit> {
    /**
     * Passes the incoming definition and the stored flags to configureDefinition; it returns
     * nothing, so any effect lands on the definition or inside the configurer.
     */
    override fun invoke(definition: BeanDefinition<AdjustRepository>) {
        configurer.configureDefinition(definition, repoDefinition)
    }
}
