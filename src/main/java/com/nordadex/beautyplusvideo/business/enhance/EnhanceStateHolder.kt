/*
 * Abstract base for enhance state holders, adding nothing to BasicStateHolder.
 */
package com.nordadex.beautyplusvideo.business.enhance

import com.nordadex.beautyplusvideo.basic.BasicStateHolder

abstract class EnhanceStateHolder : BasicStateHolder()
