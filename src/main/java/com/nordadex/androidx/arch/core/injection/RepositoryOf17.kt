/*
 * Presents a configurer with fixed repository flags as a Function1 that is invoked on a Koin
 * repository bean definition.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryOf17(
        val configurer: RepositoryModuleConfigurer,
        val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<Repository>, Unit> {
    public override operator fun invoke(definition: BeanDefinition<Repository>) {
        // Returns Unit; the definition is changed, if at all, only through configureDefinition.
        configurer.configureDefinition(definition, repoDefinition)
    }
}
