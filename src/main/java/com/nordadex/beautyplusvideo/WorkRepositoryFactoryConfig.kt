/*
 * Applies stored RepositoryFlags to a Koin bean definition for WorkRepository by forwarding the
 * definition and flags to the injected configurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.WorkRepository
import org.koin.core.definition.BeanDefinition

class WorkRepositoryFactoryConfig(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags,
) : (BeanDefinition<WorkRepository>) -> Unit {
    /**
     * Keeps no state beyond its constructor values, so the effect on the definition rests entirely
     * on configureDefinition and the flags given.
     */
    override fun invoke(definition: BeanDefinition<WorkRepository>): Unit {
        configurer.configureDefinition(definition, repoDefinition)
    }
}
