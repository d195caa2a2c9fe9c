/*
 * Configures an EnhanceSelectorRepository bean definition by forwarding it, with the
 * RepositoryFlags held by this object, to RepositoryModuleConfigurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSelectorRepository
import org.koin.core.definition.BeanDefinition

class EnhanceSelectorRepositoryFactoryDefinition(
    val repositoryModuleConfigurer: RepositoryModuleConfigurer,
    val reposDefinition: RepositoryFlags
) : Function1<BeanDefinition<EnhanceSelectorRepository>, Unit> {
    /**
     * Holds no state of its own besides the two constructor values, so its behaviour depends
     * entirely on the configurer.
     */
    override fun invoke(beanDef: BeanDefinition<EnhanceSelectorRepository>) {
        repositoryModuleConfigurer.configureDefinition(beanDef, reposDefinition)
    }
}
