/*
 * Hands a FormulaRepository bean definition and a fixed set of repository flags to the configurer,
 * matching the shape of a Koin definition-configuration block.
 */
package com.nordadex.beautyplusvideo

import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import com.nordadex.androidx.arch.core.injection.RepositoryModuleConfigurer
import com.nordadex.beautyplusvideo.data.repository.template.FormulaRepository
import org.koin.core.definition.BeanDefinition

class FormulaRepositoryFactoryDefinition(
    private val configurer: RepositoryModuleConfigurer,
    private val repoDefinition: RepositoryFlags
) : Function1<BeanDefinition<FormulaRepository>, Unit> {
    override fun invoke(bd: BeanDefinition<FormulaRepository>) {
        // Any changes to the definition come from the configurer and the flags given at
        // construction.
        configurer.configureDefinition(bd, repoDefinition)
    }
}
