/*
 * Applies stored RepositoryFlags to a Koin bean definition for ImageRemoveBgRepository by passing
 * both to the injected configurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.ImageRemoveBgRepository
import org.koin.core.definition.BeanDefinition

class ImageRemoveBgRepositoryFactoryConfig(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags,
) : (BeanDefinition<ImageRemoveBgRepository>) -> Unit {
    /**
     * Holds no state of its own. Whatever the flags change is decided inside configureDefinition,
     * so invoking it twice hands over the same flags twice.
     */
    override fun invoke(definition: BeanDefinition<ImageRemoveBgRepository>): Unit {
        configurer.configureDefinition(definition, repoDefinition)
    }
}
