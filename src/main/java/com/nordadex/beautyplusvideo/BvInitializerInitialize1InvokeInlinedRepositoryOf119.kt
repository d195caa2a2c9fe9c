/*
 * Forwards a MusicRepository bean definition, along with one fixed RepositoryFlags value, to a
 * RepositoryModuleConfigurer on each call as a one-argument function.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.template.MusicRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.BeanDefinition

class BvInitializerInitialize1InvokeInlinedRepositoryOf119(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags,
) : Lambda<Unit>(1),
    Function1<BeanDefinition<MusicRepository>, Unit> {

    /**
     * The same captured configurer and flags are used on every call, whichever definition is
     * passed in.
     */
    override fun invoke(factoryOf: BeanDefinition<MusicRepository>) {
        configurer.configureDefinition(factoryOf, repoDefinition)
    }
}
