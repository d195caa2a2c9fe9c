/*
 * Makes a configurer and a set of repository flags callable as one function over a Koin repository
 * bean definition.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryOf19(
        val configurer: RepositoryModuleConfigurer,
        val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<Repository>, Unit> {
    public override operator fun invoke(definition: BeanDefinition<Repository>) {
        // The flags come from construction time and are passed unchanged with the given
        // definition.
        configurer.configureDefinition(definition, repoDefinition)
    }
}
