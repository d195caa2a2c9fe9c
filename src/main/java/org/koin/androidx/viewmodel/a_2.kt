/*
 * Resolves a ViewModel through Koin's resolveViewModel. b passes the class, store, extras,
 * qualifier, scope and parameter factory through unchanged, and it always supplies a null key.
 */
package org.koin.androidx.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

// R8 name of Koin's resolveViewModel (koin-android 3.5.6): one call of the real API.
@OptIn(KoinInternalApi::class)
object a_2 {
    /**
     * JvmStatic lets Java callers write a_2.b(...) without going through the object's INSTANCE
     * field.
     */
    @JvmStatic
    fun <T : ViewModel> b(vmClass: KClass<T>, viewModelStore: ViewModelStore, extras: CreationExtras, qualifier: Qualifier?, scope: Scope, parameters: (() -> ParametersHolder)?): T =
        resolveViewModel(vmClass, viewModelStore, null, extras, qualifier, scope, parameters)
}
