/*
 * Hands a Koin BeanDefinition of MagicRepository to a shared RepositoryModuleConfigurer, together
 * with flags fixed when this object is built.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.magic.MagicRepository

import kotlin.Unit
import kotlin.jvm.internal.Lambda

import org.koin.core.definition.BeanDefinition

/**
 * Both fields are set once at construction, so every definition passed to invoke gets the same
 * configurer and the same flags, which may be null.
 */
class BvInitializerRepositoryOf33(
    val configurer: RepositoryModuleConfigurer,
    val repoDefinition: RepositoryFlags?
) : Lambda<Unit>(1), Function1<BeanDefinition<MagicRepository>, Unit> {
    override fun invoke(it: BeanDefinition<MagicRepository>) {
        configurer.configureDefinition(it, repoDefinition)
    }
}
