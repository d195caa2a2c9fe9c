/*
 * Lets the configurer apply the stored repository flags to a FrameRepository bean definition,
 * shaped as a one-argument function for use as a configuration block.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.template.FrameRepository
import org.koin.core.definition.BeanDefinition

class FrameRepositorySingleDefinition(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<FrameRepository>, Unit> {
    override fun invoke(bd: BeanDefinition<FrameRepository>) {
        // Whatever the flags set on the definition is decided by the configurer.
        configurer.configureDefinition(bd, repoDefinition)
    }
}
