/*
 * Carries repository flags alongside their configurer and applies them through a callback taking a
 * Koin repository bean definition.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryOf18(
        val configurer: RepositoryModuleConfigurer,
        val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<Repository>, Unit> {
    public override operator fun invoke(definition: BeanDefinition<Repository>) {
        // Each call hands the same flags to the configurer, no matter which definition is
        // supplied.
        configurer.configureDefinition(definition, repoDefinition)
    }
}
