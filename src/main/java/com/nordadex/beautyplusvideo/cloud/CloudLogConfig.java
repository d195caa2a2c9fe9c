/*
 * Logger.Loggable whose isEnabled always reports true, because the final flag is set once in the
 * constructor.
 */
package com.nordadex.beautyplusvideo.cloud;

import com.nordadex.konnect.logger.Logger;

public final class CloudLogConfig implements Logger.Loggable {
    public final boolean enabled;

    public CloudLogConfig() {
        enabled = true;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}
