package com.nordadex.beautyplusvideo.business.rmwatermark.video

import java.util.Timer

/**
 * Video remove watermark timer factory.
 *
 */
object TimerFactory : () -> Timer {

    /**
     * Each call returns a fresh Timer. A cancelled Timer cannot schedule again.
     */
    override fun invoke(): Timer = Timer()

}
