/*
 * Supplies a fresh StackAction of RetouchEffectData on each call, built with its no-argument
 * constructor.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import com.nordadex.beautyplusvideo.utils.StackAction

class AllEffectActionFactory : () -> StackAction<RetouchEffectData> {

    override fun invoke(): StackAction<RetouchEffectData> {
        return StackAction()
    }

}
