/*
 * Singleton (Int) -> Unit callback that ignores the index it receives.
 */
package com.nordadex.beautyplusvideo.business.onboarding

internal object LightPreviewIndexLambda : (Int) -> Unit  {
    override fun invoke(index: Int) {
        // no op
    }
}
