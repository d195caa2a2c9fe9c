/*
 * Holds a RepositoryModuleConfigurer and a RepositoryFlags value. When it is invoked with the Koin
 * BeanDefinition for WorkRepository, it hands that definition and the stored flags to
 * configureDefinition.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.WorkRepository
import org.koin.core.definition.BeanDefinition

class BvInitializerInitialize1InvokeRepositoryOf1(
  private val `$this_apply`: RepositoryModuleConfigurer,
  private val repoDefinition: RepositoryFlags,
) : Function1<BeanDefinition<WorkRepository>, Unit> {
  /**
   * Both collaborators are fixed at construction, so every invocation passes the same flags.
   */
  public override fun invoke(definition: BeanDefinition<WorkRepository>) {
    `$this_apply`.configureDefinition(definition, repoDefinition)
  }
}
