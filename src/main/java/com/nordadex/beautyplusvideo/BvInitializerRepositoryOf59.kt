/*
 * Passes the Koin bean definition of ImageInpaintingRepository and a nullable RepositoryFlags to a
 * RepositoryModuleConfigurer, which applies its settings when invoked.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.inpainting.ImageInpaintingRepository
import org.koin.core.definition.BeanDefinition

class BvInitializerRepositoryOf59(
    val configurer: RepositoryModuleConfigurer,
    val repoDefinition: RepositoryFlags?
) : (BeanDefinition<ImageInpaintingRepository>) -> Unit {
    override fun invoke(def: BeanDefinition<ImageInpaintingRepository>) {
        // No checks happen here, so a null repoDefinition is handled, or not, inside
        // configureDefinition.
        configurer.configureDefinition(
            def,
            repoDefinition
        )
    }
}
