/*
 * Applies the RepositoryFlags captured at construction to the material-center repository's bean
 * definition. It delegates the definition and the flags to the configurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.template.MaterialCenterRepository
import org.koin.core.definition.BeanDefinition

internal class SingleMaterialCenterRepositoryConfig(
    val configurer: RepositoryModuleConfigurer,
    val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<MaterialCenterRepository>, Unit> {
    /**
     * Holds no state of its own beyond the configurer and the flags, so its behaviour is fixed
     * once it is constructed.
     */
    override fun invoke(p1: BeanDefinition<MaterialCenterRepository>) {
        configurer.configureDefinition(p1, repoDefinition)
    }
}
