/*
 * Lets this package use Koin's ParametersHolder under the same name.
 */
package ch

typealias ParametersHolder = org.koin.core.parameter.ParametersHolder
