/*
 * Exposes a configurer and stored repository flags as a Function1 that configures a Koin
 * repository bean definition it receives.
 */
package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryOf2(val configurer: RepositoryModuleConfigurer, val repoDefinition: RepositoryFlags) :
    Function1<BeanDefinition<Repository>, Unit> {
    public override operator fun invoke(definition: BeanDefinition<Repository>) {
        // All configuration logic lives in configureDefinition; this call only pairs the
        // definition with the captured flags.
        configurer.configureDefinition(definition, repoDefinition)
    }
}
