/*
 * Acts as a () -> ARManager function and returns ARManager.getInstance() on every call.
 */
package com.nordadex.beautyplusvideo.garsario

import raltedex.ARManager

object ArManagerProvider : () -> ARManager {
    override fun invoke() = ARManager.getInstance()
}
