/*
 * Acts as a Function1 over a Koin repository bean definition, forwarding it with stored flags to a
 * configurer.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryOf15(
        val configurer: RepositoryModuleConfigurer,
        val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<Repository>, Unit> {
    public override operator fun invoke(definition: BeanDefinition<Repository>) {
        // The flags are read from the constructor property, so they cannot change between calls on
        // one instance.
        configurer.configureDefinition(definition, repoDefinition)
    }
}
