/*
 * Video zoom state holder that adds no state or behavior to ZoomStateHolder.
 */
package com.nordadex.beautyplusvideo.business.zoom.video

import com.nordadex.beautyplusvideo.business.zoom.ZoomStateHolder

class VideoZoomStateHolder: ZoomStateHolder() {

}
