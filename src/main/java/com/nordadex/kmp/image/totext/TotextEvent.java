/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package com.nordadex.kmp.image.totext;

public interface TotextEvent {
}
