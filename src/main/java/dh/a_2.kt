/*
 * Another name for Koin's Qualifier, interchangeable with it in signatures.
 */
package dh

typealias a_2 = org.koin.core.qualifier.Qualifier
