/*
 * Applies a fixed set of RepositoryFlags to the billing repository's bean definition. It forwards
 * that definition and the flags to the configurer each time it runs.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.billing.BillingRepository
import org.koin.core.definition.BeanDefinition

internal class SingleBillingRepositoryConfig(val configurer: RepositoryModuleConfigurer, val repoDefinition: RepositoryFlags) :
    Function1<BeanDefinition<BillingRepository>, Unit> {
    /**
     * Stateless apart from the two constructor fields, so every call applies the same flags.
     */
    override fun invoke(p1: BeanDefinition<BillingRepository>) {
        configurer.configureDefinition(p1, repoDefinition)
    }
}
