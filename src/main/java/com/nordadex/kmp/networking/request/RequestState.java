/*
 * Empty interface serving as a common type; it requires no methods.
 */
package com.nordadex.kmp.networking.request;

public interface RequestState {
}
