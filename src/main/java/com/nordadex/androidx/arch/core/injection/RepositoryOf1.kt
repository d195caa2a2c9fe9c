/*
 * Wraps a configurer and repository flags as a Function1 callback, so Koin code can hand it a
 * repository bean definition to configure.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryOf1(val configurer: RepositoryModuleConfigurer, val repoDefinition: RepositoryFlags) :
    Function1<BeanDefinition<Repository>, Unit> {
    public override operator fun invoke(definition: BeanDefinition<Repository>) {
        // Each call forwards the stored flags unchanged, whichever definition is passed in.
        configurer.configureDefinition(definition, repoDefinition)
    }
}
