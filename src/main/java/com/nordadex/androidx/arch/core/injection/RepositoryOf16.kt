/*
 * Bundles a configurer and repository flags into a callback that a Koin repository bean definition
 * can be passed to.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryOf16(
        val configurer: RepositoryModuleConfigurer,
        val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<Repository>, Unit> {
    public override operator fun invoke(definition: BeanDefinition<Repository>) {
        // Forwards the incoming definition and the captured flags, in that order, to the
        // configurer.
        configurer.configureDefinition(definition, repoDefinition)
    }
}
