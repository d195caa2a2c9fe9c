/*
 * Supplies a new, empty Int-to-String HashMap every time it is invoked.
 */
package com.nordadex.beautyplusvideo.business.makeup

private object ImpressionKeysFactory : () -> HashMap<Int, String> {
    override fun invoke(): HashMap<Int, String> {
        return HashMap<Int, String>()
    }
}
