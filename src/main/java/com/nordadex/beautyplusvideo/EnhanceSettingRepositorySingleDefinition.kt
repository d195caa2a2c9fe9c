/*
 * Hands an EnhanceSettingRepository bean definition, together with the stored RepositoryFlags, to
 * RepositoryModuleConfigurer for configuration.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.enhance.EnhanceSettingRepository
import org.koin.core.definition.BeanDefinition

class EnhanceSettingRepositorySingleDefinition(
    val repositoryModuleConfigurer: RepositoryModuleConfigurer,
    val reposDefinition: RepositoryFlags
) : Function1<BeanDefinition<EnhanceSettingRepository>, Unit> {
    /**
     * Both collaborators are fixed at construction, so repeated calls configure every definition
     * identically.
     */
    override fun invoke(beanDef: BeanDefinition<EnhanceSettingRepository>) {
        repositoryModuleConfigurer.configureDefinition(beanDef, reposDefinition)
    }
}
