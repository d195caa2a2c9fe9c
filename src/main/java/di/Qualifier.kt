/*
 * An alias, so di.Qualifier and Koin's Qualifier are one type.
 */
package di

typealias Qualifier = org.koin.core.qualifier.Qualifier
