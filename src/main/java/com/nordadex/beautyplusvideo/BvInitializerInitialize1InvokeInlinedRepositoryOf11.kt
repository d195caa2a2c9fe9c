/*
 * Hands a BillingRepository bean definition and one fixed set of RepositoryFlags to a
 * RepositoryModuleConfigurer each time it is invoked as a one-argument function.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.BeanDefinition

class BvInitializerInitialize1InvokeInlinedRepositoryOf11(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags,
) : Lambda<Unit>(1),
    Function1<BeanDefinition<BillingRepository>, Unit> {

    /**
     * The configurer and flags are fixed at construction, so every call reuses the same pair for
     * whichever definition is passed in.
     */
    override fun invoke(factoryOf: BeanDefinition<BillingRepository>) {
        configurer.configureDefinition(factoryOf, repoDefinition)
    }
}
