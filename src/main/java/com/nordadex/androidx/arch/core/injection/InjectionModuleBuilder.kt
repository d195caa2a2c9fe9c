package com.nordadex.androidx.arch.core.injection

/**
 * The builder BvInitializer fills and InjectionModule starts: the same object as
 * RepositoryModuleConfigurer (its repository lambdas capture it under that name).
 */
typealias InjectionModuleBuilder = RepositoryModuleConfigurer
