/*
 * Fills an AuthConfig.Credentials receiver with its token, secret and environment values.
 */
package com.nordadex.beautyplusvideo

import config.AuthConfig

internal val AuthCredentialsBlock: AuthConfig.Credentials.() -> Unit = {

    token = "YOUR_ACCESS_TOKEN"
    secret = "YOUR_SECRET"
    env = "aibiz"
}
