/*
 * ArgumentsBuilder here is options.ArgumentsBuilder itself, not a copy.
 */
package arguments

typealias ArgumentsBuilder = options.ArgumentsBuilder
