/*
 * Builds a MultiTaskRepository for Koin by resolving all five of its constructor arguments from
 * the scope, in parameter order.
 */
package com.nordadex.beautyplusvideo

import org.koin.core.parameter.ParametersHolder
import com.nordadex.beautyplusvideo.multitasking.MultiTaskRepository
import org.koin.core.scope.Scope

class MultiTaskRepositoryDefinition : (Scope, ParametersHolder) -> MultiTaskRepository {
    /**
     * Each scope.get infers its type from the matching parameter, and the params holder is
     * ignored.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): MultiTaskRepository {
        return MultiTaskRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
