/*
 * Applies stored RepositoryFlags to a Koin bean definition for MultiTaskRepository by passing the
 * definition and flags to the injected configurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import org.koin.core.definition.BeanDefinition

class MultiTaskRepositoryFactoryConfig(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags,
) :
    (BeanDefinition<MultiTaskRepository>) -> Unit {
    /**
     * Its return type is implied Unit. Apart from the split supertype line, the code matches the
     * other config classes, with the flags and configurer held from construction.
     */
    override fun invoke(definition: BeanDefinition<MultiTaskRepository>) {
        configurer.configureDefinition(definition, repoDefinition)
    }
}
