package androidx.compose.foundation.text

import com.nordadex.beautyplusvideo.business.subscription.SubAnalyticsSource

/**
 * App logic R8 moved here: the paywall's analytics names of a source. c is the source's own
 * analytics name ("source"); b is its "source1" group, which the subscription screen gives as the
 * template name for FORMULA and "其他" (other) for every other source.
 */
object x_2 {
    @JvmStatic
    fun b(source: SubAnalyticsSource): String =
        if (source == SubAnalyticsSource.FORMULA) source.analyticsName else "其他"

    @JvmStatic
    fun c(source: SubAnalyticsSource): String = source.analyticsName
}
