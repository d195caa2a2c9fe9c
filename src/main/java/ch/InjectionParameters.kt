/*
 * Lets this package name Koin's ParametersHolder as InjectionParameters.
 */
package ch

typealias InjectionParameters = org.koin.core.parameter.ParametersHolder
