/*
 * Hands the BeanDefinition of TextAnimationRepository to configureDefinition on the stored
 * RepositoryModuleConfigurer, together with the RepositoryFlags given at construction.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.template.TextAnimationRepository
import org.koin.core.definition.BeanDefinition

class BvInitializerInitialize1InvokeRepositoryOf107(
  private val `$this_apply`: RepositoryModuleConfigurer,
  private val repoDefinition: RepositoryFlags,
) : Function1<BeanDefinition<TextAnimationRepository>, Unit> {
  /**
   * Nothing is returned, so the call's only effect is what configureDefinition does with the
   * definition and flags.
   */
  public override fun invoke(definition: BeanDefinition<TextAnimationRepository>) {
    `$this_apply`.configureDefinition(definition, repoDefinition)
  }
}
