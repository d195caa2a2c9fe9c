/*
 * Sets the bucket address on a FirebaseConfig.Storage receiver.
 */
package com.nordadex.beautyplusvideo

import config.FirebaseConfig

internal val FirebaseStorageBucket: FirebaseConfig.Storage.() -> Unit = {

    bucket = "gs://storage-bucket.example/"
}
