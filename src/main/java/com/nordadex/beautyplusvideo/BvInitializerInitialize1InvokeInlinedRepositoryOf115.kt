/*
 * Passes a TextTemplateTagRepository bean definition and one fixed RepositoryFlags value to a
 * RepositoryModuleConfigurer every time it is invoked as a one-argument function.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.template.TextTemplateTagRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.BeanDefinition

class BvInitializerInitialize1InvokeInlinedRepositoryOf115(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags,
) : Lambda<Unit>(1),
    Function1<BeanDefinition<TextTemplateTagRepository>, Unit> {

    /**
     * Both the configurer and the flags are captured at construction and reused unchanged for
     * every definition handed to this call.
     */
    override fun invoke(factoryOf: BeanDefinition<TextTemplateTagRepository>) {
        configurer.configureDefinition(factoryOf, repoDefinition)
    }
}
