package com.nordadex.beautyplusvideo.data.datasource.preferences

/** The keys of the "google_review" DataStore are held by GoogleReviewPreferences2. */
typealias GoogleReviewPreferenceKeys = GoogleReviewPreferences2
