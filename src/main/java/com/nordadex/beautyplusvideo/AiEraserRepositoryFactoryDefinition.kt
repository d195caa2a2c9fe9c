/*
 * Applies a fixed RepositoryFlags value to the Koin bean definition of AiEraserRepository by
 * delegating to RepositoryModuleConfigurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.AiEraserRepository
import org.koin.core.definition.BeanDefinition

class AiEraserRepositoryFactoryDefinition(
    val repositoryModuleConfigurer: RepositoryModuleConfigurer,
    val reposDefinition: RepositoryFlags
) : Function1<BeanDefinition<AiEraserRepository>, Unit> {
    /**
     * The flags stored at construction are passed unchanged, so every call applies the same
     * settings to whichever definition it receives.
     */
    override fun invoke(beanDef: BeanDefinition<AiEraserRepository>) {
        repositoryModuleConfigurer.configureDefinition(beanDef, reposDefinition)
    }
}
