/*
 * Applies the RepositoryFlags given at construction to the frame repository's bean definition. It
 * does this by forwarding the definition and the flags to the configurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.template.FrameRepository
import org.koin.core.definition.BeanDefinition

internal class FactoryFrameRepositoryConfig(val configurer: RepositoryModuleConfigurer, val repoDefinition: RepositoryFlags) :
    Function1<BeanDefinition<FrameRepository>, Unit> {
    /**
     * Keeps no state besides the two constructor fields, so repeated calls pass the same flags
     * each time.
     */
    override fun invoke(p1: BeanDefinition<FrameRepository>) {
        configurer.configureDefinition(p1, repoDefinition)
    }
}
