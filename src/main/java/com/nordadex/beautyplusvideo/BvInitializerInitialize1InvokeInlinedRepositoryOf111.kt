/*
 * Forwards a TextFontRepository bean definition and one fixed RepositoryFlags value to a
 * RepositoryModuleConfigurer when it is invoked as a one-argument function.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.template.TextFontRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.BeanDefinition

class BvInitializerInitialize1InvokeInlinedRepositoryOf111(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags,
) : Lambda<Unit>(1),
    Function1<BeanDefinition<TextFontRepository>, Unit> {

    /**
     * The same configurer and flags, both captured at construction, are applied to every
     * definition passed to this call.
     */
    override fun invoke(factoryOf: BeanDefinition<TextFontRepository>) {
        configurer.configureDefinition(factoryOf, repoDefinition)
    }
}
