/*
 * Selects the unit getTimestamp returns; its when needs a branch for each constant.
 */
package com.nordadex.kmp.neptune.datetime

enum class TimeUnit {
    SECOND,
    MILLISECOND,
}
