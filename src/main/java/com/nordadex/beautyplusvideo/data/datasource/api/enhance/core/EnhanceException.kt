/*
 * Unchecked exception that carries only a message string.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core

class EnhanceException(message: String) : RuntimeException(message)
