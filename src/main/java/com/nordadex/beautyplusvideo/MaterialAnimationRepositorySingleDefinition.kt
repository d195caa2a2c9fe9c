/*
 * Forwards a MaterialAnimationRepository bean definition with the stored repository flags to the
 * configurer; as a one-argument function it fits a Koin configuration block.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.template.MaterialAnimationRepository
import org.koin.core.definition.BeanDefinition

class MaterialAnimationRepositorySingleDefinition(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<MaterialAnimationRepository>, Unit> {
    override fun invoke(bd: BeanDefinition<MaterialAnimationRepository>) {
        // Any change made to the definition comes from the configurer reading these flags.
        configurer.configureDefinition(bd, repoDefinition)
    }
}
