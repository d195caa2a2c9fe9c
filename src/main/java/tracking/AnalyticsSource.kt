package tracking

/** The same analytics context under the name a few callers import. */
typealias AnalyticsSource = analytics.AnalyticsSource
