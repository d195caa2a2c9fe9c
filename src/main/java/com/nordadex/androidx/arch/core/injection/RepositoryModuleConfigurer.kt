package com.nordadex.androidx.arch.core.injection

import com.nordadex.androidx.arch.core.data.SuspendAction
import com.nordadex.androidx.arch.core.data.repository.Repository
import com.nordadex.androidx.arch.core.data.repository.RepositoryFlags
import org.koin.core.definition.BeanDefinition

class RepositoryModuleConfigurer {
    val definition = org.koin.core.module.Module(false)

    fun <R: Repository> configureDefinition(
        beanDefinition: BeanDefinition<R>,
        flags: RepositoryFlags?
    ) {
        // Both steps depend on refreshing alone; when it is false (or no flags are given) the bean definition is left
        // untouched.
        flags?.refreshing?.takeIf { it }?.let {
            beanDefinition.secondaryTypes = beanDefinition.secondaryTypes + SuspendAction::class
        }

        flags?.refreshing?.takeIf { it }?.let {
            @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
            beanDefinition._createdAtStart = true
        }
    }
}
