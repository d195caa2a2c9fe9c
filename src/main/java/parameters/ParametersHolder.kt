/*
 * Gives package parameters the short name ParametersHolder for Koin's injection parameters holder.
 */
package parameters

typealias ParametersHolder = org.koin.core.parameter.ParametersHolder
