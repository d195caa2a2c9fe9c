/*
 * a_2 is Koin's ParametersHolder under another name.
 */
package ch

typealias a_2 = org.koin.core.parameter.ParametersHolder
