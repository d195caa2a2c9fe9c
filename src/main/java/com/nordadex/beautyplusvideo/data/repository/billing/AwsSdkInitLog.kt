/*
 * Lazily builds a debug line naming the gid and Firebase id; a missing id prints as null.
 */
package com.nordadex.beautyplusvideo.data.repository.billing

internal class AwsSdkInitLog(
    private val gid: String,
    private val firebaseId: String?
) : () -> String {

    override fun invoke(): String {
        return "AWSDK initial: \n   gid = $gid \n  firebaseId = $firebaseId"
    }
}
