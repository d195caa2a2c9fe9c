/*
 * Returns a new StackAction of RetouchEffectData on each call, using its no-argument constructor.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import com.nordadex.beautyplusvideo.utils.StackAction

class PageEffectActionFactory : () -> StackAction<RetouchEffectData> {
    override fun invoke(): StackAction<RetouchEffectData> {
        return StackAction()
    }
}
