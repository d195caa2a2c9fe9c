/*
 * Hands the Koin bean definition for ExpireTimeRepository to the configurer along with the stored
 * RepositoryFlags. BvInitializerInitialize1InvokeInlinedRepositoryOf127 does the same for the same
 * type.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.billing.ExpireTimeRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.BeanDefinition

/**
 * Both constructor values are kept unchanged and read on every invoke.
 */
class BvInitializerInitialize1InvokeInlinedRepositoryOf125(val configurer: RepositoryModuleConfigurer, val repoDefinition: RepositoryFlags)
    : Lambda<Unit>(1), Function1<BeanDefinition<ExpireTimeRepository>, Unit> {
    override fun invoke(beanDefinition: BeanDefinition<ExpireTimeRepository>) {
        // The call returns nothing, so any effect on the definition comes from what
        // configureDefinition does with it.
        configurer.configureDefinition(beanDefinition, repoDefinition)
    }
}
