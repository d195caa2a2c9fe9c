/*
 * Forwards an EnhanceSelectorRepository bean definition to RepositoryModuleConfigurer with the
 * RepositoryFlags supplied when this object was built.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSelectorRepository
import org.koin.core.definition.BeanDefinition

class EnhanceSelectorRepositorySingleDefinition(
    val repositoryModuleConfigurer: RepositoryModuleConfigurer,
    val reposDefinition: RepositoryFlags
) : Function1<BeanDefinition<EnhanceSelectorRepository>, Unit> {
    /**
     * Every call passes the same flags instance, so each definition it configures receives
     * identical settings.
     */
    override fun invoke(beanDef: BeanDefinition<EnhanceSelectorRepository>) {
        repositoryModuleConfigurer.configureDefinition(beanDef, reposDefinition)
    }
}
