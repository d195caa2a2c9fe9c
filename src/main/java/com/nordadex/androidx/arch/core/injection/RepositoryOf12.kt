/*
 * Packages repository flags with their configurer as a callback that receives a Koin repository
 * bean definition and configures it.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryOf12(
        val configurer: RepositoryModuleConfigurer,
        val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<Repository>, Unit> {
    public override operator fun invoke(definition: BeanDefinition<Repository>) {
        // Delegates entirely to the configurer and passes along the flags captured when this
        // object was built.
        configurer.configureDefinition(definition, repoDefinition)
    }
}
