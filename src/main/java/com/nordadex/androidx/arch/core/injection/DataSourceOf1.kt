/*
 * Each call creates a fresh ClassDataSourceOptions, runs the caller's lambda on it, then edits the
 * Koin definition it was given.
 */
package com.nordadex.androidx.arch.core.injection

import ce.BasePreferences
import com.google.android.gms.measurement.internal.ClassDataSourceOptions
import org.koin.core.definition.BeanDefinition

// Applies the caller's options and also binds the definition to BasePreferences.
class DataSourceOf1(
    private val configurer: InjectionModuleBuilder,
    private val options: (ClassDataSourceOptions) -> Unit
) : Function1<BeanDefinition<BasePreferences>, Unit> {
    override fun invoke(defn: BeanDefinition<BasePreferences>) {
        with(ClassDataSourceOptions()) {
            // If this throws, secondaryTypes stays unchanged.
            options(this)
            // Assigns a new list with BasePreferences appended, so calling twice appends it twice.
            defn.secondaryTypes = defn.secondaryTypes + BasePreferences::class
        }
    }
}
