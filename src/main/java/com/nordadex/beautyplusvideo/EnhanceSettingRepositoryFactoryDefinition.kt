/*
 * Configures an EnhanceSettingRepository bean definition by passing it, with the RepositoryFlags
 * captured at construction, to RepositoryModuleConfigurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import org.koin.core.definition.BeanDefinition

class EnhanceSettingRepositoryFactoryDefinition(
    val repositoryModuleConfigurer: RepositoryModuleConfigurer,
    val reposDefinition: RepositoryFlags
) : Function1<BeanDefinition<EnhanceSettingRepository>, Unit> {
    /**
     * The two constructor values never change, so every call applies the same configuration.
     */
    override fun invoke(beanDef: BeanDefinition<EnhanceSettingRepository>) {
        repositoryModuleConfigurer.configureDefinition(beanDef, reposDefinition)
    }
}
