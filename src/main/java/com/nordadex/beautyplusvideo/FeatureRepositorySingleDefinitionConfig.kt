/*
 * Applies stored RepositoryFlags to a Koin bean definition for FeatureRepository by forwarding the
 * definition and flags to the injected configurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import org.koin.core.definition.BeanDefinition

class FeatureRepositorySingleDefinitionConfig(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags,
) : (BeanDefinition<FeatureRepository>) -> Unit {
    /**
     * Every call forwards the same flags object given at construction, so to change the flags for
     * this definition, change the value passed to the constructor.
     */
    override fun invoke(definition: BeanDefinition<FeatureRepository>): Unit {
        configurer.configureDefinition(definition, repoDefinition)
    }
}
