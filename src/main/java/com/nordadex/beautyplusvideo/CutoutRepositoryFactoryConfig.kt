/*
 * Applies stored RepositoryFlags to a Koin bean definition for CutoutRepository by passing both to
 * the injected configurer, which decides what the flags change.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.CutoutRepository
import org.koin.core.definition.BeanDefinition

class CutoutRepositoryFactoryConfig(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags,
) : (BeanDefinition<CutoutRepository>) -> Unit {
    /**
     * Keeps no state besides its two constructor values, so invoking it on several definitions
     * applies the same flags to each.
     */
    override fun invoke(definition: BeanDefinition<CutoutRepository>): Unit {
        configurer.configureDefinition(definition, repoDefinition)
    }
}
