/*
 * Passes a TextColorRepository bean definition and one fixed RepositoryFlags value to a
 * RepositoryModuleConfigurer whenever it is invoked as a one-argument function.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.template.TextColorRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.BeanDefinition

class BvInitializerInitialize1InvokeInlinedRepositoryOf121(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags,
) : Lambda<Unit>(1),
    Function1<BeanDefinition<TextColorRepository>, Unit> {

    /**
     * The configurer and flags are set once at construction, so every call configures its
     * definition with the same pair.
     */
    override fun invoke(singleOf: BeanDefinition<TextColorRepository>) {
        configurer.configureDefinition(singleOf, repoDefinition)
    }
}
