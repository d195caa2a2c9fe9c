/*
 * Turns a sentence containing the terms-of-service and privacy-policy phrases into styled text in
 * which each phrase is a tagged, link-coloured span. Both phrases come from string resources and
 * are located in the input with indexOf. A when block then picks one of five layouts, based on
 * which phrases were found and in what order. Every layout appends the text before, between and
 * after the phrases, so the output reads exactly like the input and only colour and annotations
 * differ.
 */
package com.nordadex.beautyplusvideo.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.nordadex.beautyplusvideo.R

/**
 * These tags are the keys that getStringAnnotations on the result uses to find the range of the
 * privacy or terms phrase.
 */
const val TERMS_TAG_PRIVACY: String = "Privacy"
const val TERMS_TAG_SERVICES: String = "Services"
/**
 * Must be called from composition because stringResource is composable; nothing is remembered, so
 * the string is rebuilt on each call.
 */
@Composable
fun buildTermsString(
    allTermsText: String,
    textColor: Color,
    linkColor: Color
): AnnotatedString {
    // Matching is exact and case-sensitive: a phrase that does not appear verbatim in allTermsText
    // is left as plain text.
    val termsOfServiceText = stringResource(R.string.copy_about_term_of_service)
    val privacyPolicyText = stringResource(R.string.copy_about_privacy_policy)

    // 找到两个关键词在字符串中的位置
    val termsStartIndex = allTermsText.indexOf(termsOfServiceText)
    // indexOf gives only the first occurrence, or -1, so any repeat of a phrase stays plain.
    val privacyStartIndex = allTermsText.indexOf(privacyPolicyText)

    // 使用 buildAnnotatedString 来构建样式
    return buildAnnotatedString {
        // Branch order matters: the both-found case must come first, or a single-phrase branch
        // would take it and leave the other phrase unlinked.
        when {
            termsStartIndex != -1 && privacyStartIndex != -1 -> {
                // Example: in "Read Terms and Privacy." with phrases "Terms" (index 5) and
                // "Privacy" (index 15), this emits "Read ", the link "Terms", " and " from
                // subSequence(10, 15), the link "Privacy", then "." from substring(22).
                if (termsStartIndex < privacyStartIndex) {
                    // 情况 1: Terms of Service 在前，Privacy Policy 在后
                    // 处理 "Terms of Service" 之前的文本
                    withStyle(style = SpanStyle(color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                        // Plain and link segments share size and weight, so only colour marks a
                        // link.
                        append(allTermsText.subSequence(0, termsStartIndex))
                    }
                    // 将 "Terms of Service" 标记为链接
                    pushStringAnnotation(tag = TERMS_TAG_SERVICES, annotation = "Terms of Services")
                    withStyle(style = SpanStyle(color = linkColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                        append(termsOfServiceText)
                    }
                    // The pop ends the annotation right after the phrase, so its range covers just
                    // the linked words and not the text that follows.
                    pop() // 结束链接标注
                    // 处理 "Terms of Service" 和 "Privacy Policy" 之间的文本
                    withStyle(style = SpanStyle(color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                        // Starting past the phrase length keeps the keyword from being appended
                        // twice.
                        append(allTermsText.subSequence(termsStartIndex + termsOfServiceText.length, privacyStartIndex))
                    }
                    // 将 "Privacy Policy" 标记为链接
                    pushStringAnnotation(tag = TERMS_TAG_PRIVACY, annotation = "Privacy policy")
                    withStyle(style = SpanStyle(color = linkColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                        append(privacyPolicyText)
                    }
                    pop() // 结束链接标注
                    // 处理 "Privacy Policy" 之后的文本
                    withStyle(style = SpanStyle(color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                        // The one-argument substring keeps everything after the last phrase.
                        append(allTermsText.substring(privacyStartIndex + privacyPolicyText.length))
                    }
                } else {
                    // 情况 2: Privacy Policy 在前，Terms of Service 在后
                    // 处理 "Privacy Policy" 之前的文本
                    withStyle(style = SpanStyle(color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                        // This is case 1 mirrored for text where the privacy phrase comes first,
                        // with the slices taken in swapped order.
                        append(allTermsText.subSequence(0, privacyStartIndex))
                    }
                    // 将 "Privacy Policy" 标记为链接
                    pushStringAnnotation(tag = TERMS_TAG_PRIVACY, annotation = "Privacy policy")
                    withStyle(style = SpanStyle(color = linkColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                        append(privacyPolicyText)
                    }
                    pop() // 结束链接标注
                    // 处理 "Privacy Policy" 和 "Terms of Service" 之间的文本
                    withStyle(style = SpanStyle(color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                        append(allTermsText.subSequence(privacyStartIndex + privacyPolicyText.length, termsStartIndex))
                    }
                    // 将 "Terms of Service" 标记为链接
                    pushStringAnnotation(tag = TERMS_TAG_SERVICES, annotation = "Terms of Services")
                    withStyle(style = SpanStyle(color = linkColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                        append(termsOfServiceText)
                    }
                    pop() // 结束链接标注
                    // 处理 "Terms of Service" 之后的文本
                    withStyle(style = SpanStyle(color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                        append(allTermsText.substring(termsStartIndex + termsOfServiceText.length))
                    }
                }
            }

            // Only terms was found, and the -1 privacy index is never used as a slice bound.
            termsStartIndex != -1 -> {
                // 情况 3: 只找到 "Terms of Service"
                // 处理 "Terms of Service" 之前的文本
                withStyle(style = SpanStyle(color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                    append(allTermsText.subSequence(0, termsStartIndex))
                }
                // 将 "Terms of Service" 标记为链接
                pushStringAnnotation(tag = TERMS_TAG_SERVICES, annotation = "Terms of Services")
                withStyle(style = SpanStyle(color = linkColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                    append(termsOfServiceText)
                }
                pop() // 结束链接标注
                // 处理 "Terms of Service" 之后的文本
                withStyle(style = SpanStyle(color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                    append(allTermsText.substring(termsStartIndex + termsOfServiceText.length))
                }
            }

            privacyStartIndex != -1 -> {
                // 情况 4: 只找到 "Privacy Policy"
                // 处理 "Privacy Policy" 之前的文本
                withStyle(style = SpanStyle(color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                    append(allTermsText.subSequence(0, privacyStartIndex))
                }
                // 将 "Privacy Policy" 标记为链接
                pushStringAnnotation(tag = TERMS_TAG_PRIVACY, annotation = "Privacy policy")
                withStyle(style = SpanStyle(color = linkColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                    append(privacyPolicyText)
                }
                pop() // 结束链接标注
                // 处理 "Privacy Policy" 之后的文本
                withStyle(style = SpanStyle(color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                    append(allTermsText.substring(privacyStartIndex + privacyPolicyText.length))
                }
            }

            else -> {
                // 情况 5: 没有找到任何关键字，整个文本都作为普通文本
                withStyle(style = SpanStyle(color = textColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)) {
                    // With neither phrase found the result carries no annotations, so a lookup by
                    // either tag is empty.
                    append(allTermsText)
                }
            }
        }
    }
}
