/*
 * Wraps a configurer and fixed repository flags in a Function1 that receives a Koin repository
 * bean definition.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryOf21(
        val configurer: RepositoryModuleConfigurer,
        val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<Repository>, Unit> {
    public override operator fun invoke(definition: BeanDefinition<Repository>) {
        // The definition is passed straight through together with the stored flags, and nothing is
        // returned.
        configurer.configureDefinition(definition, repoDefinition)
    }
}
