/*
 * Gives FirebaseConfig a new Storage configured by FirebaseStorageBucket.
 */
package com.nordadex.beautyplusvideo

import config.FirebaseConfig

internal val FirebaseConfigBlock: FirebaseConfig.() -> Unit = {

    storage = FirebaseConfig.Storage().apply(FirebaseStorageBucket)
}
