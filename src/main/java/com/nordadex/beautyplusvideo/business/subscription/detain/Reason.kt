/*
 * Lists the survey answers; each constant holds the string resource id of its text, and
 * OptionOther takes copy_survey_option4.
 */
package com.nordadex.beautyplusvideo.business.subscription.detain

import com.nordadex.beautyplusvideo.R

enum class Reason(val content: Int) {
    Option0(R.string.copy_survey_option0),
    Option1(R.string.copy_survey_option1),
    Option2(R.string.copy_survey_option2),
    Option3(R.string.copy_survey_option3),
    Option5(R.string.copy_survey_option5),
    OptionOther(R.string.copy_survey_option4)
}
