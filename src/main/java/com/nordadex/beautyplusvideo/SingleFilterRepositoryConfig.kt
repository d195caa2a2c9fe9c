/*
 * Applies the RepositoryFlags given at construction to the filter repository's bean definition.
 * Its body is the same as the factory filter config, because both delegate to configureDefinition.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.template.FilterRepository
import org.koin.core.definition.BeanDefinition

internal class SingleFilterRepositoryConfig(val configurer: RepositoryModuleConfigurer, val repoDefinition: RepositoryFlags) :
    Function1<BeanDefinition<FilterRepository>, Unit> {
    /**
     * The flags used here are whichever were passed in when this object was created.
     */
    override fun invoke(p1: BeanDefinition<FilterRepository>) {
        configurer.configureDefinition(p1, repoDefinition)
    }
}
