/*
 * Applies a stored RepositoryFlags value to the Koin BeanDefinition of BackgroundRepository by
 * calling configureDefinition on the held RepositoryModuleConfigurer.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.template.BackgroundRepository
import org.koin.core.definition.BeanDefinition

class BvInitializerInitialize1InvokeRepositoryOf101(
  private val `$this_apply`: RepositoryModuleConfigurer,
  private val repoDefinition: RepositoryFlags,
) : Function1<BeanDefinition<BackgroundRepository>, Unit> {
  /**
   * Both values come in through the constructor, so the same flags go with every definition this
   * instance is invoked with.
   */
  public override fun invoke(definition: BeanDefinition<BackgroundRepository>) {
    `$this_apply`.configureDefinition(definition, repoDefinition)
  }
}
