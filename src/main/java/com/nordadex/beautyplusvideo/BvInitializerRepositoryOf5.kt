/*
 * Passes the Koin bean definition of SettingsRepository and a nullable RepositoryFlags to a
 * RepositoryModuleConfigurer, so the configurer sets up the definition when invoked.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.SettingsRepository
import org.koin.core.definition.BeanDefinition

class BvInitializerRepositoryOf5(
    val configurer: RepositoryModuleConfigurer,
    val repoDefinition: RepositoryFlags?
) : (BeanDefinition<SettingsRepository>) -> Unit {
    override fun invoke(def: BeanDefinition<SettingsRepository>) {
        // Nothing is checked here; a null repoDefinition reaches configureDefinition unchanged.
        configurer.configureDefinition(
            def,
            repoDefinition
        )
    }
}
