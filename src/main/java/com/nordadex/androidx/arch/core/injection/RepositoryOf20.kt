/*
 * Holds repository flags with their configurer and offers them as a callback applied to a Koin
 * repository bean definition.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryOf20(
        val configurer: RepositoryModuleConfigurer,
        val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<Repository>, Unit> {
    public override operator fun invoke(definition: BeanDefinition<Repository>) {
        // Invoking this repeatedly applies identical flags, since they are fixed when the instance
        // is built.
        configurer.configureDefinition(definition, repoDefinition)
    }
}
