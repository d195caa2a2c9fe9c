/*
 * Applies repository configuration to the Koin bean definition for AlbumRepository by forwarding
 * it and the held RepositoryFlags to the configurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.AlbumRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.BeanDefinition

/**
 * The arity of 1 given to Lambda matches the single BeanDefinition parameter that invoke takes.
 */
class BvInitializerInitialize1InvokeInlinedRepositoryOf13(val configurer: RepositoryModuleConfigurer, val repoDefinition: RepositoryFlags) :
    Lambda<Unit>(1), Function1<BeanDefinition<AlbumRepository>, Unit> {
    override fun invoke(beanDefinition: BeanDefinition<AlbumRepository>) {
        // The definition is modified only through what configureDefinition does with it.
        configurer.configureDefinition(beanDefinition, repoDefinition)
    }
}
