/*
 * Passes an AlbumRepository bean definition and a RepositoryFlags value, both supplied from
 * outside, to RepositoryModuleConfigurer, which does all the configuring.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import org.koin.core.definition.BeanDefinition

class AlbumRepositoryFactoryDefinition(
    val repositoryModuleConfigurer: RepositoryModuleConfigurer,
    val reposDefinition: RepositoryFlags
) : Function1<BeanDefinition<AlbumRepository>, Unit> {
    /**
     * Nothing is changed here; the configurer decides what the flags mean for this definition.
     */
    override fun invoke(beanDef: BeanDefinition<AlbumRepository>) {
        repositoryModuleConfigurer.configureDefinition(beanDef, reposDefinition)
    }
}
