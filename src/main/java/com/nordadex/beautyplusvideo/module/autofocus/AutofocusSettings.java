/*
 * Mutable holder of an enabled flag and a focus mode string.
 */
package com.nordadex.beautyplusvideo.module.autofocus;

public final class AutofocusSettings {
    public boolean enabled;
    public String focusMode;
}
