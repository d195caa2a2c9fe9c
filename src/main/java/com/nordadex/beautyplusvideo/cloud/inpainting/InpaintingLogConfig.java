/*
 * Logger.Loggable that always reports enabled, because its final flag is fixed to true in the
 * constructor.
 */
package com.nordadex.beautyplusvideo.cloud.inpainting;

import com.nordadex.konnect.logger.Logger;

public final class InpaintingLogConfig implements Logger.Loggable {
    public final boolean enabled;

    public InpaintingLogConfig() {
        enabled = true;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}
