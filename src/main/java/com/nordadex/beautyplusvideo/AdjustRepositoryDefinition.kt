/*
 * Applies a stored set of repository flags to a Koin bean definition for AdjustRepository, so an
 * instance can serve wherever a one-argument configuration function is expected.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import org.koin.core.definition.BeanDefinition

class AdjustRepositoryDefinition(private val configurer: RepositoryModuleConfigurer,
                                private val repoDefinition: RepositoryFlags) :
    Function1<BeanDefinition<AdjustRepository>, Unit> {
    override fun invoke(bd: BeanDefinition<AdjustRepository>) {
        // What the flags actually change on the definition is decided inside the configurer.
        configurer.configureDefinition(bd, repoDefinition)
    }
}
