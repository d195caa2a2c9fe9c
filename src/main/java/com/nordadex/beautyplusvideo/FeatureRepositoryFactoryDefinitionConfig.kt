/*
 * Applies stored RepositoryFlags to a Koin bean definition for FeatureRepository by forwarding the
 * definition and flags to the injected configurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.FeatureRepository
import org.koin.core.definition.BeanDefinition

class FeatureRepositoryFactoryDefinitionConfig(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags,
) : (BeanDefinition<FeatureRepository>) -> Unit {
    /**
     * Does no checking of its own, so any rule on which flags suit which definition must live in
     * configureDefinition.
     */
    override fun invoke(definition: BeanDefinition<FeatureRepository>): Unit {
        configurer.configureDefinition(definition, repoDefinition)
    }
}
