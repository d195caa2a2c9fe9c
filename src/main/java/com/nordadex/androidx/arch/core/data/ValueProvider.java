/*
 * Interface with one method, provide, returning an untyped Object result.
 */
package com.nordadex.androidx.arch.core.data;

public interface ValueProvider {
    Object provide();
}
