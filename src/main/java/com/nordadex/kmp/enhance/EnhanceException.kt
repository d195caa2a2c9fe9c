package com.nordadex.kmp.enhance

/**
 * 图片增强的通用异常错误
 *
 */
class EnhanceException(message: String) : RuntimeException(message)
