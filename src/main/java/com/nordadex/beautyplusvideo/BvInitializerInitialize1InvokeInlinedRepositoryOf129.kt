/*
 * Passes the Koin bean definition for GoogleReviewRepository, with the stored RepositoryFlags, to
 * the configurer so the shared repository settings are applied.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.GoogleReviewRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.BeanDefinition

/**
 * The configurer and flags are fixed at construction, so every invoke applies the same settings.
 */
class BvInitializerInitialize1InvokeInlinedRepositoryOf129(val configurer: RepositoryModuleConfigurer, val repoDefinition: RepositoryFlags) :
    Lambda<Unit>(1), Function1<BeanDefinition<GoogleReviewRepository>, Unit> {
    override fun invoke(beanDefinition: BeanDefinition<GoogleReviewRepository>) {
        // This class does nothing besides this call.
        configurer.configureDefinition(beanDefinition, repoDefinition)
    }
}
