/*
 * Exposes a configurer and fixed repository flags through Function1, so they can be applied to a
 * Koin repository bean definition.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryOf13(
        val configurer: RepositoryModuleConfigurer,
        val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<Repository>, Unit> {
    public override operator fun invoke(definition: BeanDefinition<Repository>) {
        // Nothing is returned; the work is whatever configureDefinition does to the given
        // definition with these flags.
        configurer.configureDefinition(definition, repoDefinition)
    }
}
