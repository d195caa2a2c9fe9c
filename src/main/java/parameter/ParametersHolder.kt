/*
 * Gives package parameter the short name ParametersHolder for Koin's injection parameters holder.
 */
package parameter

typealias ParametersHolder = org.koin.core.parameter.ParametersHolder
