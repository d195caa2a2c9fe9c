/*
 * Delegates the setup of an AiEraserRepository bean definition to RepositoryModuleConfigurer,
 * together with the RepositoryFlags given at construction.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.AiEraserRepository
import org.koin.core.definition.BeanDefinition

class AiEraserRepositorySingleDefinition(
    val repositoryModuleConfigurer: RepositoryModuleConfigurer,
    val reposDefinition: RepositoryFlags
) : Function1<BeanDefinition<AiEraserRepository>, Unit> {
    /**
     * Both collaborators are fixed at construction, so repeated calls configure each definition
     * identically.
     */
    override fun invoke(beanDef: BeanDefinition<AiEraserRepository>) {
        repositoryModuleConfigurer.configureDefinition(beanDef, reposDefinition)
    }
}
