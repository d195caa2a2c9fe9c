/*
 * Pairs a RepositoryModuleConfigurer with a fixed RepositoryFlags value and exposes them as a
 * function over Koin BeanDefinition<Repository>.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class InjectionModuleBuilderRepositoryOf9(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags
) : (BeanDefinition<Repository>) -> Unit {
    /**
     * Each definition is forwarded alongside the flags stored when this object was created.
     */
    override fun invoke(definition: BeanDefinition<Repository>) {
        configurer.configureDefinition(definition, repoDefinition)
    }
}
