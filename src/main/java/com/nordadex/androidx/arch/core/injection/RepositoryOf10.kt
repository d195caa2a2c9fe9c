/*
 * Holds a configurer and one set of repository flags, and exposes them as a callback taking a Koin
 * repository bean definition.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryOf10(
        val configurer: RepositoryModuleConfigurer,
        val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<Repository>, Unit> {
    public override operator fun invoke(definition: BeanDefinition<Repository>) {
        // The definition is configured with the flags fixed at construction, not with per-call
        // values.
        configurer.configureDefinition(definition, repoDefinition)
    }
}
