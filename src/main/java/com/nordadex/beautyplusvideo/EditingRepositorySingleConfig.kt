/*
 * Applies stored RepositoryFlags to a Koin bean definition for EditingRepository by passing the
 * definition and flags to the injected configurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.EditingRepository
import org.koin.core.definition.BeanDefinition

class EditingRepositorySingleConfig(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags,
) : (BeanDefinition<EditingRepository>) -> Unit {
    /**
     * Returns nothing. The definition is changed, if at all, only by configureDefinition, so the
     * outcome depends on that configurer and the flags given here.
     */
    override fun invoke(definition: BeanDefinition<EditingRepository>): Unit {
        configurer.configureDefinition(definition, repoDefinition)
    }
}
