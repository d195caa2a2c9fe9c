package scopes

/** Same lookup as c6.ScopeResolver, imported here under another package. */
typealias ScopeResolver = c6.ScopeResolver
