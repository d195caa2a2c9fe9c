/*
 * Hands a DufflePopRepository bean definition and the injected RepositoryFlags to
 * RepositoryModuleConfigurer, which applies the configuration.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.DufflePopRepository
import org.koin.core.definition.BeanDefinition

class DufflePopRepositoryFactoryDefinition(
    val repositoryModuleConfigurer: RepositoryModuleConfigurer,
    val reposDefinition: RepositoryFlags
) : Function1<BeanDefinition<DufflePopRepository>, Unit> {
    /**
     * The same flags object is reused on every call, so all definitions passed in get the same
     * settings.
     */
    override fun invoke(beanDef: BeanDefinition<DufflePopRepository>) {
        repositoryModuleConfigurer.configureDefinition(beanDef, reposDefinition)
    }
}
