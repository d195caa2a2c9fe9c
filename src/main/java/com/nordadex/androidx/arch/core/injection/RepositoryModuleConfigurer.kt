package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.SuspendAction
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryModuleConfigurer {
    val options = ah.a_2(false)

    fun <R: Repository> configureDefinition(
        beanDefinition: BeanDefinition<R>,
        flags: RepositoryFlags
    ) {
        // Both steps depend on refreshing alone; when it is false the bean definition is left
        // untouched.
        flags.refreshing.takeIf { it }?.let {
            beanDefinition.a(beanDefinition.f + SuspendAction::class)
        }

        flags.refreshing.takeIf { it }?.let {
            beanDefinition.h = true
        }
    }
}
