/*
 * Image zoom state holder that adds no state or behavior to ZoomStateHolder.
 */
package com.nordadex.beautyplusvideo.business.zoom.image

import com.nordadex.beautyplusvideo.business.zoom.ZoomStateHolder

class ImageZoomStateHolder: ZoomStateHolder() {

}
