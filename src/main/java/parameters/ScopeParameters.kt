/*
 * ScopeParameters is another name for Koin's ParametersHolder, so values pass between both
 * unchanged.
 */
package parameters

typealias ScopeParameters = org.koin.core.parameter.ParametersHolder
