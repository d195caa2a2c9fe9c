/*
 * Abstract, member-less state holder base for the cutout feature.
 */
package com.nordadex.beautyplusvideo.business.cutout

import com.nordadex.beautyplusvideo.basic.BasicStateHolder

abstract class CutoutStateHolder : BasicStateHolder()
