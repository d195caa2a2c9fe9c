/*
 * Turns a configurer plus repository flags into a Function1 that Koin code can invoke on a
 * repository bean definition.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryOf11(
        val configurer: RepositoryModuleConfigurer,
        val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<Repository>, Unit> {
    public override operator fun invoke(definition: BeanDefinition<Repository>) {
        // The stored flags travel with every call, so each definition is configured the same way.
        configurer.configureDefinition(definition, repoDefinition)
    }
}
