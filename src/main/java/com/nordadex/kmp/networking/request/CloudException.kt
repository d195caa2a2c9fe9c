/*
 * Unchecked exception that only carries a message and adds no fields of its own.
 */
package com.nordadex.kmp.networking.request

class CloudException(message: String) : RuntimeException(message)
