package com.nordadex.beautyplusvideo

import android.content.Context
import ch.a_2
import com.nordadex.beautyplusvideo.data.repository.template.TextColorRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class BvInitializerInitialize1InvokeInlinedRepositoryOf122 :
    Lambda<TextColorRepository>(2),
    Function2<Scope, a_2, TextColorRepository> {

    /**
     * Needs only the Context; resolution throws unless a Context is registered in the container.
     */
    override fun invoke(`$this$single`: Scope, it: a_2): TextColorRepository {
        return TextColorRepository(
            `$this$single`.get<Context>()
        )
    }
}
