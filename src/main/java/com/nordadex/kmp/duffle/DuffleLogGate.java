/*
 * Logging switch whose isEnabled returns the flag fixed at construction, which never changes.
 */
package com.nordadex.kmp.duffle;

import com.nordadex.konnect.logger.Logger;

public final class DuffleLogGate implements Logger.Loggable {
    public final boolean enabled;

    public DuffleLogGate(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
}
