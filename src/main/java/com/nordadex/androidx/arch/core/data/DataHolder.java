/*
 * Final class that declares no fields, constructors or methods.
 */
package com.nordadex.androidx.arch.core.data;

public final class DataHolder {
}
