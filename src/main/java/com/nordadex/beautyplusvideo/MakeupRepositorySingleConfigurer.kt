/*
 * Sends the Koin bean definition of MakeupRepository, along with the repository flags captured at
 * construction, to a shared repository configurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.makeup.MakeupRepository
import org.koin.core.definition.BeanDefinition

class MakeupRepositorySingleConfigurer(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<MakeupRepository>, Unit> {
    /**
     * Same body as MakeupRepositoryFactoryConfigurer; which flags are applied depends only on what
     * each instance was constructed with.
     */
    override fun invoke(definition: BeanDefinition<MakeupRepository>) {
        configurer.configureDefinition(definition, repoDefinition)
    }

}
