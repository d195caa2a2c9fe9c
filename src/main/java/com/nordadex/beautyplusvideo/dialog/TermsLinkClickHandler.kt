package com.nordadex.beautyplusvideo.dialog

import androidx.compose.ui.text.AnnotatedString

internal class TermsLinkClickHandler(
    private val annotatedTerms: AnnotatedString,
    private val toService: () -> Unit,
    private val toPrivacy: () -> Unit
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Dispatches a click on the terms text to every annotated link range that contains it
        annotatedTerms.getStringAnnotations(0, annotatedTerms.length).forEach { range ->
            if (index in range.start until range.end) {
                // Tags other than these two are ignored without error.
                when (range.tag) {
                    "Services" -> toService()
                    "Privacy" -> toPrivacy()
                }
            }
        }
    }
}
