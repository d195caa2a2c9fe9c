/*
 * Binds one set of repository flags to a configurer and offers the pair as a callback over Koin
 * repository bean definitions.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryOf14(
        val configurer: RepositoryModuleConfigurer,
        val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<Repository>, Unit> {
    public override operator fun invoke(definition: BeanDefinition<Repository>) {
        // Every invocation reuses the same flags, so one instance applies identical settings to
        // each definition it receives.
        configurer.configureDefinition(definition, repoDefinition)
    }
}
