/*
 * Applies the injected RepositoryFlags to a MultiTaskRepository bean definition by delegating to
 * RepositoryModuleConfigurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import org.koin.core.definition.BeanDefinition

class MultiTaskRepositorySingleDefinition(
    val repositoryModuleConfigurer: RepositoryModuleConfigurer,
    val reposDefinition: RepositoryFlags
) : Function1<BeanDefinition<MultiTaskRepository>, Unit> {
    /**
     * The flags object is shared across calls, so every definition passed in receives the same
     * settings.
     */
    override fun invoke(beanDef: BeanDefinition<MultiTaskRepository>) {
        repositoryModuleConfigurer.configureDefinition(beanDef, reposDefinition)
    }
}
