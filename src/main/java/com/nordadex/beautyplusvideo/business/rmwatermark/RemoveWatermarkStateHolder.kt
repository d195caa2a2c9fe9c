/*
 * Abstract subclass of BasicStateHolder that adds no members, so subclasses get only what the base
 * class provides.
 */
package com.nordadex.beautyplusvideo.business.rmwatermark

import com.nordadex.beautyplusvideo.basic.BasicStateHolder

abstract class RemoveWatermarkStateHolder: BasicStateHolder() {
}
