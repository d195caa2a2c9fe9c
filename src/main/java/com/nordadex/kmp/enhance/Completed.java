/*
 * Stateless marker type; equals is Object identity, so separate instances are unequal.
 */
package com.nordadex.kmp.enhance;

public final class Completed {
}
