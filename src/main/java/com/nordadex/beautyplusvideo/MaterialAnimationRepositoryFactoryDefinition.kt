/*
 * Gives a MaterialAnimationRepository bean definition and the flags held here to the configurer,
 * so an instance can stand in for a one-argument definition-configuration block.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.template.MaterialAnimationRepository
import org.koin.core.definition.BeanDefinition

class MaterialAnimationRepositoryFactoryDefinition(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<MaterialAnimationRepository>, Unit> {
    override fun invoke(bd: BeanDefinition<MaterialAnimationRepository>) {
        // The configurer alone decides what these flags change on the definition.
        configurer.configureDefinition(bd, repoDefinition)
    }
}
