/*
 * The final flag is set to true in the only constructor, so no instance can be switched off.
 */
package com.nordadex.kmp.image.totext;

import com.nordadex.konnect.logger.Logger;

/**
 * Log gate that always reports enabled.
 */
public final class AlwaysOnLogGate implements Logger.Loggable {
    public final boolean enabled;

    public AlwaysOnLogGate() {
        this.enabled = true;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
}
