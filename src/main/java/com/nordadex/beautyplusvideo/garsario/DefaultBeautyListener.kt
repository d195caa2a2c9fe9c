/*
 * A concrete listener that adds nothing to EmptyListenerBase, so it can be instantiated.
 */
package com.nordadex.beautyplusvideo.garsario

import app.garsario.listeners.EmptyListenerBase

class DefaultBeautyListener : EmptyListenerBase()
