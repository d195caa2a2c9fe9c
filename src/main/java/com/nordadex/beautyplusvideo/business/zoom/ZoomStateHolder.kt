/*
 * Abstract base for the image and video zoom state holders, adding nothing to BasicStateHolder.
 */
package com.nordadex.beautyplusvideo.business.zoom

import com.nordadex.beautyplusvideo.basic.BasicStateHolder

abstract class ZoomStateHolder : BasicStateHolder()
