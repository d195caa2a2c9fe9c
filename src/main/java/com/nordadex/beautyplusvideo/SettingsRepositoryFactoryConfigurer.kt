/*
 * Passes the Koin bean definition of SettingsRepository, with repository flags fixed at
 * construction, to a shared repository configurer for setup.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import org.koin.core.definition.BeanDefinition

class SettingsRepositoryFactoryConfigurer(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<SettingsRepository>, Unit> {
    /**
     * The whole effect comes from configureDefinition, which receives the stored flags unchanged
     * on every call.
     */
    override fun invoke(definition: BeanDefinition<SettingsRepository>) {
        configurer.configureDefinition(definition, repoDefinition)
    }
}
