/*
 * A Logger.Loggable whose isEnabled returns the final field enabled, which is fixed at false, so
 * logging is always reported as off.
 */
package com.nordadex.beautyplusvideo.data.datasource.api.enhance.core;

import com.nordadex.konnect.logger.Logger;

public final class DebugLoggerConfig implements Logger.Loggable {

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean enabled = false;
}
