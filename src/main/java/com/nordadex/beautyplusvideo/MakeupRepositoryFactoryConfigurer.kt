/*
 * Applies a shared repository configurer to the Koin bean definition of MakeupRepository, using
 * repository flags fixed when this object is constructed.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.makeup.MakeupRepository
import org.koin.core.definition.BeanDefinition

class MakeupRepositoryFactoryConfigurer(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<MakeupRepository>, Unit> {
    /**
     * Returns Unit after delegating, so the result shows only as changes the configurer makes to
     * the definition or keeps internally.
     */
    override fun invoke(definition: BeanDefinition<MakeupRepository>) {
        configurer.configureDefinition(definition, repoDefinition)
    }

}
